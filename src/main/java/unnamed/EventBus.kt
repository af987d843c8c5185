package unnamed

/** The app's event bus is greenrobot's; the code names it under both names. */
typealias EventBus = org.greenrobot.eventbus.EventBus

typealias EventDispatcher = org.greenrobot.eventbus.EventBus
