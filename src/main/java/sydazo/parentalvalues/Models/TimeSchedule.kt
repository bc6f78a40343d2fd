/*
 * Holds one schedule entry as strings: two time values, one value per weekday, and an id.
 */
package sydazo.parentalvalues.Models

/**
 * Callers must always pass tue through sat and id, since only those lack defaults.
 */
data class TimeSchedule(
    val time24: String = "",
    val time: String = "",
    var mon: String = "",
    var tue: String,
    var wed: String,
    var thu: String,
    var fri: String,
    var sat: String,
    var sun: String = "",
    var id: String)
