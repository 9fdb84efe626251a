/*
 * Declares reporting calls for errors, crashes, URL clicks and stay time, together with start,
 * clean and load steps for stored stay and statistics times; loadStayTime returns a long while
 * loadStatisticsTime returns a String.
 */
package cn.mividor.phonekey.model.interfaces;

public interface ICrashHandlerModel {
    void loadNoteErrorMassage(String time, String deviceMsg, String netMsg, String cpaToken, String threeToken, String userNameMsg);

    void loadStayDuringTime(String time, String phoneToken);

    void loadNetStayDuringTime();

    void startStayDuringTime();

    void cleanStayDuringTime();

    long loadStayTime();

    void saveStatisticsTime();

    void cleanStatisticsTime();

    String loadStatisticsTime();

    void loadCrashLog(String crashTrace, long crashTime);

    void loadClickUrlLog(String type, String url, String title, String flag, String accountToken);
}
