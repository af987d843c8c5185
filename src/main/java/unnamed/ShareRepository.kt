package unnamed

/** What the share sheet is handed to record its shares with; the sheet records none yet. */
class ShareRepository
