package cn.mividor.phonekey.model.interfaces;

/**
 * No method takes a listener, so callers never see upload results. Stay time uses start, clean and
 * load, and statistics time uses save, clean and load.
 */
public interface ICrashHandlerModel {
    void loadNoteErrorMassage(String phoneCode, String token, String accountName, String sbmitNote, String nickName, String fileName);

    void loadStayDuringTime(String sendValue, String tag);

    void loadNetStayDuringTime();

    void startStayDuringTime();

    void cleanStayDuringTime();

    long loadStayTime();

    void saveStatisticsTime();

    void cleanStatisticsTime();

    String loadStatisticsTime();

    void loadCrashLog(String exceptionLogs, long milliseconds);

    void loadClickUrlLog(String sendValue, String netUuid, String token, String accountName, String tag);
}
