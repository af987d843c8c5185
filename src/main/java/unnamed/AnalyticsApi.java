/*
 * Filters analytics events through a fixed allow-list before passing them to EventTracker.
 * logEvent looks up the tracker event, then decides by event name: names in the first case group
 * log the sub type as given, buy and order log the sub type possibly suffixed with the event name,
 * and any other name is written to Logger3 and dropped. log is a second entry point to the same
 * path, while logEventWithParams skips the allow-list and logs a map as JSON text. The interface
 * exposes one shared logger instance through two constants.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public interface AnalyticsApi {

  /**
   * LOGGER and logger both hold the same shared instance, so callers can use either name.
   */
  AnalyticsLogger LOGGER = AnalyticsLogger.INSTANCE;

  AnalyticsLogger logger = LOGGER;

  /**
   * INSTANCE is the one object the interface constants point at; the class keeps no fields besides
   * it.
   */
  final class AnalyticsLogger {

    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    /**
     * Logs subTypeName under eventName only when eventName is on the allow-list below. A null
     * eventName throws NullPointerException at the string switch, and for buy or order a null
     * subTypeName does the same.
     */
    public final void logEvent(String eventName, String subTypeName) {
      // The tracker event is fetched before the name check, so EventTracker.Companion.event runs
      // even for names that are later dropped.
      EventTracker.Event event = EventTracker.Companion.event(eventName);
      String name = subTypeName;
      switch (eventName) {
        case "applemode_scene_detail_use":
        case "applemode_import_to_save":
        case "shooting_skin_color_save":
        case "use_adjust":
        case "puzzle_save_filter":
        case "live_function_use":
        case "use_camera":
        case "picedit_skin_color_save":
        case "shooting_save_facesticker":
        case "use_online_adjustment":
        case "template_subject_click":
        case "use_sticker_edit":
        case "cover_face_sticker_type_use":
        case "videoedit_function_use":
        case "save_brush_outline_stroke":
        case "save_text_color":
        case "main_function_save":
        case "home_banner_click":
        case "save_fill_light_color":
        case "shooting_save_filter_collected":
        case "shooting_halfwindow_popupmsg_click":
        case "shooting_halfwindow_popupmsg_close":
        case "setting_click":
        case "save_watermark":
        case "portrait_hairdye_save":
        case "sticker_custom_edit_use":
        case "videoedit_save_template":
        case "videoedit_save_sticker":
        case "portrait_face_beauty_adjust":
        case "applemode_whitebalance_use":
        case "save_template":
        case "shooting_save_palette_filter":
        case "record_save_facesticker_collected":
        case "advert_home_show":
        case "converttolive_save_filter":
        case "save_page_banner_click":
        case "shooting_halfwindow_popupmsg_show":
        case "save_page_banner_show":
        case "record_function_use":
        case "save_part_adjustment_amount":
        case "shooting_save_filter":
        case "save_cover_face_sticker":
        case "puzzle_layout_save":
        case "save_search_template":
        case "save_part_adjustment_range":
        case "record_save_facesticker":
        case "shooting_save_slices":
        case "converttolive_use_adjust":
        case "function_use":
        case "use_text_color_pickup":
        case "converttolive_use_hsl":
        case "save_search_sticker":
        case "show":
        case "videoedit_facebeauty_adjust":
        case "applemode_import_save_palette_filter":
        case "layout_compose_save":
        case "save_text_sentence":
        case "save_search_shooting_face_sticker":
        case "save_multi_scale_file":
        case "save_file":
        case "save_font":
        case "save_type":
        case "save_sticker":
        case "save_makeup_color_pen":
        case "picedit_facial_plump_save":
        case "share_video":
        case "save_curve_color":
        case "applemode_scene_type_use":
        case "save_filter":
        case "converttolive_function_use":
        case "picedit_face_beauty_adjust":
        case "videoedit_save_facesticker":
        case "record_save_palette_filter":
        case "template_subject_show":
        case "save_beauty_makeup":
        case "shooting_function_use":
        case "save_bg_adjust_color":
        case "shooting_save_watermark":
        case "use_text_adjust":
        case "shooting_save_facesticker_collected":
        case "save_pixel_brush":
        case "applemode_face_beauty_adjust":
        case "record_save_filter_collected":
        case "shooting_save_timestamp":
        case "record_save_filter":
        case "home_banner_show":
        case "picedit_use_hsl":
        case "home_function_click":
        case "videoedit_use_adjust":
        case "save_brush":
        case "puzzle_save_sticker":
        case "face_beauty_adjust":
        case "home_all_function_click":
        case "share_picture":
        case "use_magnification":
        case "save_cutout_collage":
        case "save_cutout_outline_stroke":
        case "applemode_shooting_function_use":
        case "videoedit_use_hsl":
        case "save_part_adjustment":
        case "live_save_palette_filter":
        case "advert_home_click":
        case "videoedit_save_filter":
        case "save_makeup_pen":
        case "function_save":
        case "videoedit_save_crop":
        case "save_multi_pic":
          // Every name in the group above falls through to here and is logged with the sub type
          // unchanged; a new event name must be added to this group or it is dropped.
          break;
        // For buy and order the sub type is checked against its own list, for example buy with
        // record_filter logs record_filter, while buy with filter_pack logs filter_pack_buy.
        case "buy":
        case "order":
          // unlisted sub types get the event name appended
          switch (name) {
            case "record_palette_filter":
            case "shooting_facesticker":
            case "shooting_classic_mode_skin_color":
            case "curve_color":
            case "search_shooting_face_sticker":
            case "live_filter":
            case "online_adjustment":
            case "record_filter":
            case "home_all_function_banner":
            case "home_all_function_icon":
            case "videoedit_template":
            case "shooting_palette_filter":
            case "shooting_watermark":
            case "converttolive_filter":
            case "search_rec_sticker":
            case "live_facesticker":
            case "import_palette_filter":
            case "brush_outline_stroke":
            case "converttolive_adjustment":
            case "cutout_collage_sticker":
            case "videoedit_filter":
            case "shooting_timestamp":
            case "record_facesticker":
            case "videoedit_sticker":
            case "picedit_auto_beauty":
            case "beauty_makeup":
            case "save_page_banner":
            case "puzzle_filter":
            case "puzzle_sticker":
            case "videoedit_facesticker":
            case "picedit_face_beauty_adjust":
            case "import_cutout_shape":
            case "cutout_outline_stroke":
            case "picedit_bg_adjust_color":
            case "portrait_hairdye":
            case "adjust_effect_halo":
            case "adjust_effect_kira":
            case "videoedit_adjustment":
            case "cutout_collage_bg":
            case "picedit_skin_color":
            case "coverface_sticker":
            case "shooting_batch":
            case "shooting_cutout_shape":
            case "applemode_whitebalance":
            case "makeup_color_pen":
            case "shooting_apple_mode_skin_color":
            case "picedit_facial_plump":
            case "setting":
            case "cutout_collage_bg_color_sampling":
              break;
            default:
              // The parts are joined as name, underscore, event name, so order with setting stays
              // setting but order with vip becomes vip_order.
              name = new StringBuilder(name).append("_").append(eventName).toString();
              break;
          }
          break;
        default:
          // unknown events are not logged
          Logger3.d(eventName + ", " + name);
          return;
      }
      // Reached only by the two accepting branches, since the default branch returns before this
      // call.
      event.log(name);
    }

    /**
     * The same as logEvent, under the name the camera calls.
     */
    public final void log(String eventName, String subTypeName) {
      // Delegates without change, so both names share the same allow-list and suffix rules.
      logEvent(eventName, subTypeName);
    }

    /**
     * Unlike logEvent, this path has no allow-list: any event name is logged, with the map
     * converted by JSONObject and sent as its string form.
     */
    public final void logEventWithParams(String eventName, Map map) {
      EventTracker.Companion.event(eventName).log(new JSONObject(map).toString());
    }
  }
}
