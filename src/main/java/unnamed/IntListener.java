/*
 * A listener that receives an int each time a value goes up or down. The nested NoOpIntListener
 * ignores both calls, so a caller can pass it when it needs no reaction.
 */
package unnamed;

public abstract interface IntListener {
    
    public abstract void onIncreased(int value);
    
    public abstract void onDecreased(int value);
    
    /**
     * Both methods here are empty. A subclass can therefore override just one of the two
     * directions.
     */
    public static class NoOpIntListener implements IntListener {
        
        @java.lang.Override
        public void onIncreased(int value) {
        }
        
        @java.lang.Override
        public void onDecreased(int value) {
        }
        
        public NoOpIntListener() {
            super();
        }
    }
}
