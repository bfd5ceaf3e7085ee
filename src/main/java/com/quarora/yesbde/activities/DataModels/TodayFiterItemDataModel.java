package com.quarora.yesbde.activities.DataModels;

/** One filter category row: its title (Country, State, ...) and the value chosen for it. */
public class TodayFiterItemDataModel {
    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
