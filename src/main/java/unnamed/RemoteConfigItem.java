/*
 * Snapshot of one remote config entry: texts, an action list, three Boolean flags and two Integer
 * orderings, each read once in the constructor through RemoteConfigSource's static accessors.
 * Fields are final, so seeing newer config values needs a new instance. The flags and numbers are
 * boxed, so they can hold null and unboxing a null one throws.
 */
package unnamed;

public final class RemoteConfigItem {
   public final AbstractImmutableList action;
   public final Boolean enabledFlag;
   public final Boolean dismissibleFlag;
   public final Boolean visibleFlag;
   public final Integer priority;
   public final Integer sortOrder;
   public final String title;
   public final String subtitle;
   public final String footer;
   public final String description;
   public final String caption;

   public final AbstractImmutableList getAction() {
      return this.action;
   }

   public final Boolean getEnabledFlag() {
      return this.enabledFlag;
   }

   public final Boolean getDismissibleFlag() {
      return this.dismissibleFlag;
   }

   public final Boolean getVisibleFlag() {
      return this.visibleFlag;
   }

   public final Integer getPriority() {
      return this.priority;
   }

   public final Integer getSortOrder() {
      return this.sortOrder;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final String getFooter() {
      return this.footer;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getCaption() {
      return this.caption;
   }

   /**
    * Each field comes from the RemoteConfigSource accessor of the same name, applied to config.
    */
   public RemoteConfigItem(RemoteConfigSource config, RemoteConfigOptions options) {
      this.title = RemoteConfigSource.title(config);
      this.subtitle = RemoteConfigSource.subtitle(config);
      this.description = RemoteConfigSource.description(config);
      this.caption = RemoteConfigSource.caption(config);
      this.action = RemoteConfigSource.action(config);
      this.footer = RemoteConfigSource.footer(config);
      this.enabledFlag = RemoteConfigSource.enabledFlag(config);
      this.visibleFlag = RemoteConfigSource.visibleFlag(config);
      this.dismissibleFlag = RemoteConfigSource.dismissibleFlag(config);
      this.priority = RemoteConfigSource.priority(config);
      this.sortOrder = RemoteConfigSource.sortOrder(config);
   }
}
