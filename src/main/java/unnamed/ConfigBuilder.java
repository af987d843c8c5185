/*
 * Mutable builder that holds one Config and hands itself to BuiltConfig on build; setConfig
 * returns the builder so calls can be chained.
 */
package unnamed;

public final class ConfigBuilder
{
    public Config config;

    public static Config getConfig(final ConfigBuilder configBuilder) {
        return configBuilder.config;
    }
    
    public final ConfigBuilder setConfig(final Config config) {
        this.config = config;
        return this;
    }
    
    public final BuiltConfig build() {
        return new BuiltConfig(this, null);
    }
}
