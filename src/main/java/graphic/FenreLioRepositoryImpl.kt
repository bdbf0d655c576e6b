/*
 * Each method wraps one ShareApi call and turns it into an ApiResult in the same way. It first
 * checks connectivity, then calls the remote source. A reply that passes ok() and carries non-null
 * data becomes Success, and any other reply becomes Error with the server message. A thrown
 * exception becomes Error with its text. The only state is remoteDataSource, so the methods are
 * independent and need no call order.
 */
package graphic

import app.model.AnonymousLoginResponse
import app.model.UserIconListResponse
import app.model.UserIconResponse
import app.network.crypt.ApiResult
import app.network.crypt.ShareApi
import app.request.AnonymousLoginRequest
import app.request.GetUserIconListRequest
import app.request.MachineAuditIconRequest
import app.request.SaveIconRequest
import app.request.UpdateUserInfoRequest
import com.blankj.utilcode.util.NetworkUtils

/**
 * remoteDataSource is the only dependency, and every method reads it without changing it.
 */
class FenreLioRepositoryImpl(
    val remoteDataSource: ShareApi,
) : FenreLioRepository {

    /**
     * There are three exits: Success with the reply data, Error with a message, or Loading when
     * the device is offline.
     */
    override suspend fun anonymousLogin(request: AnonymousLoginRequest): ApiResult<AnonymousLoginResponse> {
        if (NetworkUtils.isConnected()) {
            try {
                val response = remoteDataSource.anonymousLogin(request)
                // Both checks are needed to return Success: a reply that passes ok() but has null
                // data falls through to Error, so Success never wraps null.
                if (response.ok() && response.data != null) {
                    return ApiResult.Success(response.data)
                } else {
                    // A failed reply with a null msg gives Error with an empty string, so callers
                    // always receive a non-null message.
                    return ApiResult.Error(
                        response.msg ?: ""
                    )
                }
            } catch (e: Exception) {
                // Every Exception is caught here, including ones thrown by the remote call itself,
                // and reduced to toString(), which holds the class name and message.
                return ApiResult.Error(e.toString())
            }
        }
        // When offline, no request is sent and Loading is returned instead of Error, so callers
        // must treat Loading as a possible final result.
        return ApiResult.Loading()
    }

    /**
     * Only the id comes from the caller; the other two arguments are fixed strings sent with every
     * delete.
     */
    override suspend fun deleteIcon(id: Int): ApiResult<UserIconResponse> {
        if (NetworkUtils.isConnected()) {
            try {
                val response = remoteDataSource.deleteIcon(
                    id,
                    "jigsaw_wallpaper",
                    "com.piccollage.photo.editor.livewallpaper.layout.sticker.grid.licowa"
                )
                if (response.ok() && response.data != null) {
                    return ApiResult.Success(response.data)
                } else {
                    return ApiResult.Error(
                        response.msg ?: ""
                    )
                }
            } catch (e: Exception) {
                return ApiResult.Error(e.toString())
            }
        }
        return ApiResult.Loading()
    }

    /**
     * Uses the same request type as getUserIconList; the two differ only in which remote method
     * they call, and Success holds the whole PageResult page.
     */
    override suspend fun getGlobalIconList(request: GetUserIconListRequest): ApiResult<UserIconListResponse<UserIconResponse>> {
        if (NetworkUtils.isConnected()) {
            try {
                val response = remoteDataSource.getGlobalIconList(request)
                if (response.ok() && response.data != null) {
                    return ApiResult.Success(response.data)
                } else {
                    return ApiResult.Error(
                        response.msg ?: ""
                    )
                }
            } catch (e: Exception) {
                return ApiResult.Error(e.toString())
            }
        }
        return ApiResult.Loading()
    }

    /**
     * The caller's resourceType is passed through unchanged, with the same fixed identifier string
     * that deleteIcon sends.
     */
    override suspend fun getIcon(
        iconId: Int,
        resourceType: String
    ): ApiResult<UserIconResponse> {
        if (NetworkUtils.isConnected()) {
            try {
                val response = remoteDataSource.getIcon(
                    iconId,
                    resourceType,
                    "com.piccollage.photo.editor.livewallpaper.layout.sticker.grid.licowa"
                )
                if (response.ok() && response.data != null) {
                    return ApiResult.Success(response.data)
                } else {
                    return ApiResult.Error(
                        response.msg ?: ""
                    )
                }
            } catch (e: Exception) {
                return ApiResult.Error(e.toString())
            }
        }
        return ApiResult.Loading()
    }

    /**
     * Same mapping as getGlobalIconList; an empty page still counts as Success as long as data is
     * non-null.
     */
    override suspend fun getUserIconList(request: GetUserIconListRequest): ApiResult<UserIconListResponse<UserIconResponse>> {
        if (NetworkUtils.isConnected()) {
            try {
                val response = remoteDataSource.getUserIconList(request)
                if (response.ok() && response.data != null) {
                    return ApiResult.Success(response.data)
                } else {
                    return ApiResult.Error(
                        response.msg ?: ""
                    )
                }
            } catch (e: Exception) {
                return ApiResult.Error(e.toString())
            }
        }
        return ApiResult.Loading()
    }

    /**
     * The reply data becomes Success only if ok() holds, even when the audit result is inside
     * data.
     */
    override suspend fun machineAuditIcon(request: MachineAuditIconRequest): ApiResult<UserIconResponse> {
        if (NetworkUtils.isConnected()) {
            try {
                val response = remoteDataSource.machineAuditIcon(request)
                if (response.ok() && response.data != null) {
                    return ApiResult.Success(response.data)
                } else {
                    return ApiResult.Error(
                        response.msg ?: ""
                    )
                }
            } catch (e: Exception) {
                return ApiResult.Error(e.toString())
            }
        }
        return ApiResult.Loading()
    }

    /**
     * On success the returned UserIconResponse is the server's copy, not the request.
     */
    override suspend fun saveIcon(request: SaveIconRequest): ApiResult<UserIconResponse> {
        if (NetworkUtils.isConnected()) {
            try {
                val response = remoteDataSource.saveIcon(request)
                if (response.ok() && response.data != null) {
                    return ApiResult.Success(response.data)
                } else {
                    return ApiResult.Error(
                        response.msg ?: ""
                    )
                }
            } catch (e: Exception) {
                return ApiResult.Error(e.toString())
            }
        }
        return ApiResult.Loading()
    }

    /**
     * Typed as Any, so any non-null data counts as Success, whatever its shape.
     */
    override suspend fun updateUserInfo(request: UpdateUserInfoRequest): ApiResult<Any> {
        if (NetworkUtils.isConnected()) {
            try {
                val response = remoteDataSource.updateUserInfo(request)
                if (response.ok() && response.data != null) {
                    return ApiResult.Success(response.data)
                } else {
                    return ApiResult.Error(
                        response.msg ?: ""
                    )
                }
            } catch (e: Exception) {
                return ApiResult.Error(e.toString())
            }
        }
        // Offline again yields Loading, matching the other methods.
        return ApiResult.Loading()
    }
}
