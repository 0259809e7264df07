package unnamed

/** One effect segment of a timeline: the effect's name and its start and end times. */
class TlFilterInfo(val fxName: String?, val startTime: Long, val endTime: Long)
