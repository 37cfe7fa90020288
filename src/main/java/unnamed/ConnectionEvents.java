package unnamed;

/**
 * What the engine tells the connect screens while a connection is made: the agreement request,
 * an agent's request, the end of connecting and the end of the attempt.
 */
public interface ConnectionEvents {
    void onAgreementRequired();

    void onAgreementIgnored();

    void onAgreementResult(boolean agreed);

    void onAgentRequest();

    void onConnectingDone();

    void onFinished(boolean connected);

    /**
     * Does nothing for each event; screens override the ones they show. sendAgreement gives the
     * user's answer to the engine and then reports it through onAgreementResult.
     */
    class ConnectionEventsAdapter implements ConnectionEvents {
        public ConnectionEventsAdapter() {
        }

        public void sendAgreement(final boolean agreed) {
            final ServiceBinder binder = ServiceBinder.getInstance(null);
            if (binder != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        binder.sendAgreement(agreed);
                    }
                }).start();
            }
            onAgreementResult(agreed);
        }

        @Override
        public void onAgreementRequired() {
        }

        @Override
        public void onAgreementIgnored() {
        }

        @Override
        public void onAgreementResult(boolean agreed) {
        }

        @Override
        public void onAgentRequest() {
        }

        @Override
        public void onConnectingDone() {
        }

        @Override
        public void onFinished(boolean connected) {
        }
    }
}
