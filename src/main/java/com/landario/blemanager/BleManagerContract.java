package com.landario.blemanager;

/**
 * Callback interfaces through which the BLE manager classes report scan, connection and request
 * outcomes.
 */
public interface BleManagerContract {

    /**
     * Connection lifecycle events; the service treats disconnect reason 0 as normal and any other
     * value as a failed attempt.
     */
    interface ManagerCallback {
        /**
         * 스캔 결과로 디스커버 되었을 때
         */
        void onDiscovered();

        /**
         * 오류로 인해 스캔 중지 되었을 때
         */
        void onScanFailed();

        /**
         * 접속 되었을 때
         */
        void onConnected();

        /**
         * 접속 해제 되었을 때
         * @param disconnectReason 0 이면 정상 접속 해제
         */
        void onDisconnected(int disconnectReason);
    }

    interface RequestCallback {

        /**
         * 요청 완료 시
         */
        void onSuccess();

        /**
         * 요청 실패 시
         * @param errorMessage
         */
        void onError(String errorMessage);
    }

    interface RequestResultCallback {

        /**
         * 결과와 함께 성공 콜백
         * @param result
         */
        void onSuccess(String result);

        /**
         * 요청 실패 시
         * @param errorMessage
         */
        void onError(String errorMessage);
    }
}
