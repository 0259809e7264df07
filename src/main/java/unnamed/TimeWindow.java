package unnamed;

public interface TimeWindow {
    boolean isWithin(long currentTimeMs, long countDownMs);

    TimeSource getClock();
}
