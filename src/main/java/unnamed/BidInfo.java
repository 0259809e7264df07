/*
 * Plain mutable holder for bid, floor and max prices plus a rank.
 */
package unnamed;

public class BidInfo {

    public float bidPrice;

    public float floorPrice;

    public float maxPrice;

    public int rank;
}
