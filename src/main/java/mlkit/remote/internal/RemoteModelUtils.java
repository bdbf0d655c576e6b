package mlkit.remote.internal;

import android.os.SystemClock;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

// Utils to build log events.
public final class RemoteModelUtils {

    public static final GmsLogger logger = new GmsLogger("RemoteModelUtils", "");

    /**
     * Builds the model event to log for a remote model.
     */
    public static ModelEvent buildModelInfo(RemoteModel remoteModel,
                                                   SharedPrefManager modelFileHelper,
                                                   RemoteModelRequest logRequest) {
        ModelType modelInfo = logRequest.getModelType();
        String modelHash = remoteModel.getModelHash();

        // Add basic information to the event.
        LogEventBuilder logEventBuilder = new LogEventBuilder();

        ModelInfoBuilder modelInfoBuilder = new ModelInfoBuilder();
        modelInfoBuilder.setModelName(remoteModel.getModelNameForBackend());
        modelInfoBuilder.setModelLocation(ModelLocation.CLOUD);
        modelInfoBuilder.setModelHashes(StripeDao.fromHash(modelHash));
        // Map the model type by its ordinal.
        switch (modelInfo.ordinal()) {
            case 2:
                modelInfoBuilder.setModelType(ModelTypeEnum.BASE_TRANSLATE);
                break;
            case 5:
                modelInfoBuilder.setModelType(ModelTypeEnum.BASE_DIGITAL_INK);
                break;
            case 4:
                modelInfoBuilder.setModelType(ModelTypeEnum.CUSTOM);
                break;
            default:
                modelInfoBuilder.setModelType(ModelTypeEnum.TYPE_UNKNOWN);
        }
        logEventBuilder.setModelInfo(modelInfoBuilder.build());
        ModelInfoProto logBase = logEventBuilder.build();

        // Add data about the model and the event.
        ModelEventBuilder logEventBuilder2 = new ModelEventBuilder();
        logEventBuilder2.setEventName(logRequest.getEventName());
        logEventBuilder2.setEventType(logRequest.getEventType());
        logEventBuilder2.setTimestampMs(logRequest.getTimestampMs());
        logEventBuilder2.setModelInfo(logBase);

        if (logRequest.isFirstUseRequested()) {
            // Add the difference between the download begin time and the model first used time as
            // timeToFirstUseMs.
            long downloadTimestampMs = modelFileHelper.getModelDownloadBeginTimeMs(remoteModel);
            // A begin time of 0 means none was recorded. The gap is skipped with a warning rather
            // than logged as time since boot.
            if (downloadTimestampMs == 0L) {
                logger.w("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
            } else {
                long firstUseTimestampMs = modelFileHelper.getModelFirstUseTimeMs(remoteModel);
                // The first-use time is stored only once, and later calls reuse it, so
                // timeToFirstUseMs is the same across events. For example, a begin at 10,000 ms
                // and a first use at 12,500 ms give 2,500.
                if (firstUseTimestampMs == 0L) {
                    // Uses SystemClock.elapsedRealtime, the same clock the download time below is
                    // measured with.
                    firstUseTimestampMs = SystemClock.elapsedRealtime();
                    // Set the first use time because the model is used for the first time.
                    modelFileHelper.setModelFirstUseTimeMs(remoteModel, firstUseTimestampMs);
                }
                logEventBuilder2.setTimeToFirstUseMs(firstUseTimestampMs - downloadTimestampMs);
            }
        }

        if (logRequest.isDownloadTimeRequested()) {
            // Add the difference between now and the download begin time as
            // downloadTimeMs.
            long timestampMs = modelFileHelper.getModelDownloadBeginTimeMs(remoteModel);
            if (timestampMs == 0L) {
                logger.w("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
            } else {
                // This is measured up to the current moment, so it grows each time the event is
                // built. For example, a begin at 10,000 ms and a current time of 15,000 ms give
                // 5,000.
                logEventBuilder2.setDownloadTimeMs(SystemClock.elapsedRealtime() - timestampMs);
            }
        }

        return logEventBuilder2.build();
    }

}
