package unnamed;

public class CounterStats extends StatsBase {

    public volatile long counterF;
    public volatile long counterG;
    public volatile long counterH;
    public volatile long counterI;
    public volatile long counterJ;
    public volatile long counterK;
    public volatile long counterL;
    public volatile long counterM;
    public volatile long counterN;
    public volatile long counterO;
    public volatile long counterP;
    public volatile long counterQ;
    public volatile long counterR;
    public volatile long counterS;
    public volatile long counterT;
}
