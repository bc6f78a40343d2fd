package sydazo.parentalvalues.Models

/**
 * One point of a drive: the drive's id, date and times, and the point's place (double strings).
 */
class DriveDetail {
    var drive_id: String = ""
    var date: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var start_time: String = ""
    var end_time: String = ""
}
