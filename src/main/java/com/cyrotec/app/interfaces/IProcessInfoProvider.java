package com.cyrotec.app.interfaces;

/**
 * Facts about this process and how the app was started.
 */
public interface IProcessInfoProvider {
    boolean isMainProcess();

    String getProcessName();

    boolean isFunctionCodeChanged();

    long getStartElapsedTime();

    void updateStartState();

    void saveFunctionCode();

    long getLastOpenTime();

    void saveLastOpenTime();

    boolean isCodeUpdated();

    /** What the start was for: the pushed or linked function, else the start type. */
    String getFunctionCode();

    String getStartType();

    String getSourceType();

    String getExtraInfo();

    /** True when no earlier start of the app was recorded. */
    boolean isFirstLaunch();

    /** The main page's window is shown; the app is ready for the user. */
    void onMainWindowFocused();

    boolean isReady();

    long getLastRefreshTime();

    void updateRefreshTime();
}
