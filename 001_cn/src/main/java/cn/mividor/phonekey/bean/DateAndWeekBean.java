package cn.mividor.phonekey.bean;

/**
 * One day of the game-log date strip: day of month, weekday text and the formatted date
 * sent with the log requests.
 */
public class DateAndWeekBean {
    private String date;
    private String week;
    private String dateStr;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    @Override
    public String toString() {
        return "DateAndWeekBean{" +
                "date='" + date + '\'' +
                ", week='" + week + '\'' +
                ", dateStr='" + dateStr + '\'' +
                '}';
    }
}
