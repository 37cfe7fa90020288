package unnamed;

public interface WriteCallback {
    void onComplete(boolean success);
}
