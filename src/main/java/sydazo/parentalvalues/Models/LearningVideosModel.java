/*
 * Describes one learning video: ID, URL, name, categories, description, rating, thumbnail, user
 * type and date added, all as strings, plus a watched flag. Each field has a plain getter and
 * setter with no checks, so an unset string stays null and the watched flag defaults to false.
 */
package sydazo.parentalvalues.Models;

public class LearningVideosModel {
/**
 * The rating is a string, not a number, so sorting or averaging by rating needs parsing first.
 */
String video_id,video_url,video_name,video_categories,video_description,video_rating,video_thumbnail;
/**
 * This is a primitive boolean, so it cannot be null, and its bean-style getter is named
 * isIs_watched.
 */
boolean is_watched;
String user_type,added_date;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_categories() {
        return video_categories;
    }

    public void setVideo_categories(String video_categories) {
        this.video_categories = video_categories;
    }

    public String getVideo_description() {
        return video_description;
    }

    public void setVideo_description(String video_description) {
        this.video_description = video_description;
    }

    public String getVideo_rating() {
        return video_rating;
    }

    public void setVideo_rating(String video_rating) {
        this.video_rating = video_rating;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public void setVideo_thumbnail(String video_thumbnail) {
        this.video_thumbnail = video_thumbnail;
    }

    public boolean isIs_watched() {
        return is_watched;
    }

    public void setIs_watched(boolean is_watched) {
        this.is_watched = is_watched;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }
}
