package unnamed;

public interface MessageListener {
    void onMessage(RcMessage message);
}
