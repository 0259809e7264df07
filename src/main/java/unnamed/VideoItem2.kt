/*
 * Immutable holder of a video's title, file path, duration in seconds and size.
 */
package unnamed

 class VideoItem2(val title:String,val path:String,val durationSec:Int,val size:Long)
