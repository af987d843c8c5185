/*
 * Immutable holder for eleven model and device attributes, copied once from a ModelRecordBuilder
 * through its static accessors at construction. Each value can be read either as a public final
 * field or through its getter.
 */
package unnamed;

public final class ModelRecord {
    public final ModelFormat format;
    /**
     * The Boolean and Integer fields are boxed and hold null if the builder supplies it;
     * auto-unboxing such a value, as in if (record.getDebugEnabled()), throws
     * NullPointerException.
     */
    public final Boolean trackingEnabled;
    public final Boolean loggingEnabled;
    public final Boolean debugEnabled;
    /**
     * retryCount and maxRetries are copied independently, and nothing here keeps retryCount at or
     * below maxRetries.
     */
    public final Integer retryCount;
    public final Integer maxRetries;
    public final String modelName;
    public final String modelVersion;
    public final String platform;
    public final String modelHash;
    public final String deviceModel;

    /**
     * All values come from builder; the AccessMarker argument is not read.
     */
    public ModelRecord(ModelRecordBuilder builder, AccessMarker defaultInstance) {
        this.modelName = ModelRecordBuilder.modelName(builder);
        this.modelVersion = ModelRecordBuilder.modelVersion(builder);
        this.modelHash = ModelRecordBuilder.modelHash(builder);
        this.deviceModel = ModelRecordBuilder.deviceModel(builder);
        this.format = ModelRecordBuilder.format(builder);
        this.platform = ModelRecordBuilder.platform(builder);
        this.trackingEnabled = ModelRecordBuilder.trackingEnabled(builder);
        this.debugEnabled = ModelRecordBuilder.debugEnabled(builder);
        this.loggingEnabled = ModelRecordBuilder.loggingEnabled(builder);
        this.retryCount = ModelRecordBuilder.retryCount(builder);
        this.maxRetries = ModelRecordBuilder.maxRetries(builder);
    }

    public final ModelFormat getFormat() {
        return format;
    }

    public final Boolean getTrackingEnabled() {
        return trackingEnabled;
    }

    public final Boolean getLoggingEnabled() {
        return loggingEnabled;
    }

    public final Boolean getDebugEnabled() {
        return debugEnabled;
    }

    public final Integer getRetryCount() {
        return retryCount;
    }

    public final Integer getMaxRetries() {
        return maxRetries;
    }

    public final String getModelName() {
        return modelName;
    }

    public final String getModelVersion() {
        return modelVersion;
    }

    public final String getPlatform() {
        return platform;
    }

    public final String getModelHash() {
        return modelHash;
    }

    public final String getDeviceModel() {
        return deviceModel;
    }
}
