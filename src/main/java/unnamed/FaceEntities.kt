package unnamed

// The face panel's models under the names its function references take them by (the
// domain entities): a skin colour, a hair colour, a reshape item; a plump item and a
// makeup category as their click actions take them.

typealias HairColorEntity = HairColorItem

typealias FaceReshapeEntity = ReshapeItem

typealias PlumpOption = FacePlumpEntity

typealias TextOption = MakeupCategory
