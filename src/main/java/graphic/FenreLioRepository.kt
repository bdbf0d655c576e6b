/*
 * Declares the suspend calls for shared icons and the user account: saving, deleting, fetching and
 * machine-auditing an icon, paging user and global icon lists, updating user info and logging in
 * anonymously. Each call must run from a coroutine and returns its payload wrapped in ApiResult.
 */
package graphic

import app.model.AnonymousLoginResponse
import app.model.UserIconListResponse
import app.model.UserIconResponse
import app.network.crypt.ApiResult
import app.request.AnonymousLoginRequest
import app.request.GetUserIconListRequest
import app.request.MachineAuditIconRequest
import app.request.SaveIconRequest
import app.request.UpdateUserInfoRequest

interface FenreLioRepository {
    suspend fun saveIcon(request: SaveIconRequest): ApiResult<UserIconResponse>
    
    suspend fun deleteIcon(id: Int): ApiResult<UserIconResponse>
    
    suspend fun getUserIconList(request: GetUserIconListRequest): ApiResult<UserIconListResponse<UserIconResponse>>
    
    suspend fun getGlobalIconList(request: GetUserIconListRequest): ApiResult<UserIconListResponse<UserIconResponse>>
    
    suspend fun getIcon(iconId: Int, resourceType: String): ApiResult<UserIconResponse>
    
    suspend fun machineAuditIcon(request: MachineAuditIconRequest): ApiResult<UserIconResponse>
    
    suspend fun updateUserInfo(request: UpdateUserInfoRequest): ApiResult<Any?>
    
    suspend fun anonymousLogin(request: AnonymousLoginRequest): ApiResult<AnonymousLoginResponse>
}
