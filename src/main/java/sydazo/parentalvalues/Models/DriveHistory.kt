package sydazo.parentalvalues.Models

/**
 * One drive of the child: its id, date (yyyy-MM-dd), start and end places (double strings) and
 * start and end times (HH:mm:ss).
 */
class DriveHistory {
    var id: String = ""
    var date: String = ""
    var start_latitude: String = ""
    var start_longitude: String = ""
    var end_latitude: String = ""
    var end_longitude: String = ""
    var start_time: String = ""
    var end_time: String = ""
}
