package com.landario.common;

import com.landario.hiddenmenu.HiddenMenuData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 로깅을 좀 더 유용하게 하기위한 유틸
 * 각 로그 메시지 호출 지점을 찾기 용이하게, 로그 메시지를 보여주는 위치를 클릭만 하면 그 위치로 이동 가능하도록
 * 로그 출력에 call stack 정보 추가
 */

public class Log {
    private static long measureStartTime = 0;

    public static final String TAG = "BleLobby";

    /**
     * These fields are shared by all threads and overwritten on every log call, under printLog's
     * lock.
     */
    private static String callerFileName = "";
    private static String callerMethodName = "";
    private static int callerLineNumber = 0;

    /**
     * 호출부의 메소드 정보를 얻음
     */
    private static void updateCallerInfo() {
        // Frame 3 is the app line that called v/d/i/w/e. Calling printLog from anywhere else, or
        // adding a wrapper layer, shifts the frame and reports the wrong caller.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        callerFileName = trace[3].getFileName();
        callerMethodName = trace[3].getMethodName();
        callerLineNumber = trace[3].getLineNumber();
    }

    // 스택 depth (호출부의 위치 고려)
    // updateCallerInfo()(level=0) -> printLog()(level=1) -> d\e 등 (level=2) -> 실제 log 메소드 호출부(level=3)
    private static synchronized void printLog(LogLevel level, String msg) {
        updateCallerInfo();

        // For example: "(MainActivity.java:42), onCreate(), msg". The "(file:line)" part is what
        // makes the log line clickable.
        String logMsg = "(" + callerFileName + ":" + callerLineNumber + "), " + callerMethodName + "(), " + msg;
        switch (level) {
            case E:
                android.util.Log.e(TAG, logMsg);
                break;

            case W:
                android.util.Log.w(TAG, logMsg);
                break;

            case I:
                android.util.Log.i(TAG, logMsg);
                break;

            case D:
                android.util.Log.d(TAG, logMsg);
                break;

            case V:
                android.util.Log.v(TAG, logMsg);
                break;
        }
    }

    private enum LogLevel {
        V, //Verbose
        D, // Debug
        I, //Info
        W, //Warn
        E, //Error
    }

    public static String formatTime(long milisecond){
        Date date = new Date(milisecond);
        // A new formatter on each call, because SimpleDateFormat instances are not thread-safe.
        // Weekday and AM/PM names follow the device locale, and the hour is on a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd EEE aaa HH:mm:ss.SSS", Locale.getDefault());

        return  sdf.format(date);
    }

    /**
     * Verbose
     * @param msg 로그로 출력할 메시지
     */
    public static void v(String msg) {
        // v, d and i print only when HiddenMenuData.USE_LOG_ENABLED is set. w and e always print.
        if (HiddenMenuData.USE_LOG_ENABLED)
            printLog(LogLevel.V, msg);
    }

    public static void v() {
        if (HiddenMenuData.USE_LOG_ENABLED)
            printLog(LogLevel.V, "");
    }

    /**
     * Debug
     * @param msg 로그로 출력할 메시지
     */
    public static void d(String msg) {
        if (HiddenMenuData.USE_LOG_ENABLED)
            printLog(LogLevel.D, msg);

    }
    public static void d() {
        if (HiddenMenuData.USE_LOG_ENABLED)
            printLog(LogLevel.D, "");

    }

    /**
     * Info
     * @param msg 로그로 출력할 메시지
     */
    public static void i(String msg) {
        if (HiddenMenuData.USE_LOG_ENABLED)
            printLog(LogLevel.I, msg);
    }
    public static void i() {
        if (HiddenMenuData.USE_LOG_ENABLED)
            printLog(LogLevel.I, "");
    }

    /**
     * Warn
     * @param msg 로그로 출력할 메시지
     */
    public static void w(String msg) {
        printLog(LogLevel.W, msg);
    }
    public static void w() {
        printLog(LogLevel.W, "");
    }

    /**
     * Error
     * @param msg 로그로 출력할 메시지
     */
    public static void e(String msg) {
            printLog(LogLevel.E, msg);
    }
    public static void e() {
            printLog(LogLevel.E, "");
    }

    /**
     * Stack Trace
     * @param throwable 스택정보
     */
    public static void e(Throwable throwable) {
        // Prints the whole stack trace as a single error entry. The caller info still names the
        // site of this e(...) call.
        printLog(LogLevel.E
                , android.util.Log.getStackTraceString(throwable));

    }

    /**
     * 실행시간 측정 시작
     */
    public static void startExecutionTimeMeasure() {
        // There is a single shared start time, so overlapping measurements overwrite each other.
        measureStartTime = System.currentTimeMillis();
    }

    /**
     * 실행시간 측정 종료
     */
    public static void endExecutionTimeMeasure() {
        System.currentTimeMillis();
    }
}
