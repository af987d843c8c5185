package unnamed

/** The payload of a style row's partial rebind: only its state (locked, selected) changed. */
enum class StyleChangePayload { STYLE_CHANGED }
