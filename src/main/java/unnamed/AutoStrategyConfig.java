/*
 * Holds a strategy configuration as a tree of plain data objects: the outer config keeps two lists
 * of tables, each table keeps a list of items, and each item keeps a list of ECPM intervals and a
 * list of platform strings. Nothing here computes or validates anything. Every field is public and
 * also has a setter and a getter, so data can be filled in either way. Equality and hashing are
 * value-based and reach down the whole tree, because each list's equals and hashCode call those of
 * its elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyConfig {

    /**
     * Kept separate from autoStrategies, and compared and hashed after it. Either list may be
     * null; equals, hashCode and toString all accept that.
     */
    public ArrayList<AutoStrategyConfigTables> autoV2Strategies;

    public static final int TYPE_AUTO = 2;
    public ArrayList<AutoStrategyConfigTables> autoStrategies;

    public static final int TYPE_AUTO_V2 = 5;

    public void setAutoV2Strategies(ArrayList<AutoStrategyConfigTables> autoV2Strategies) {
        this.autoV2Strategies = autoV2Strategies;
    }

    /**
     * equals asks the other object to accept this one, so a subclass that overrides canEqual to
     * refuse plain instances keeps equality symmetric in both directions.
     */
    public boolean canEqual(Object other) {
        return other instanceof AutoStrategyConfig;
    }

    public void setAutoStrategies(ArrayList<AutoStrategyConfigTables> autoStrategies) {
        this.autoStrategies = autoStrategies;
    }

    /**
     * Two configs are equal when both lists match under ArrayList.equals, which checks size and
     * then each table in order. Two null lists count as equal, but a null list and an empty list
     * do not.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AutoStrategyConfig)) {
            return false;
        }
        AutoStrategyConfig other = (AutoStrategyConfig) o;
        // The check runs from the other object's side, so a subclass overriding canEqual can
        // refuse to equal a plain instance even though the instanceof test above passed.
        if (!other.canEqual(this)) {
            return false;
        }
        ArrayList<AutoStrategyConfigTables> this$autoStrategies = getAutoStrategies();
        ArrayList<AutoStrategyConfigTables> other$autoStrategies = other.getAutoStrategies();
        if (this$autoStrategies == null) {
            if (other$autoStrategies != null) {
                return false;
            }
        } else if (!this$autoStrategies.equals(other$autoStrategies)) {
            return false;
        }
        ArrayList<AutoStrategyConfigTables> this$autoV2Strategies = getAutoV2Strategies();
        ArrayList<AutoStrategyConfigTables> other$autoV2Strategies = other.getAutoV2Strategies();
        if (this$autoV2Strategies == null) {
            if (other$autoV2Strategies != null) {
                return false;
            }
        } else if (!this$autoV2Strategies.equals(other$autoV2Strategies)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        ArrayList<AutoStrategyConfigTables> $autoStrategies = getAutoStrategies();
        // A null list contributes 43, and the running value is multiplied by 59 before the next
        // field is added. With both lists null the result is 59+43 = 102, then 102*59+43 = 6061.
        int result = 59 + ($autoStrategies == null ? 43 : $autoStrategies.hashCode());
        ArrayList<AutoStrategyConfigTables> $autoV2Strategies = getAutoV2Strategies();
        return (result * 59) + ($autoV2Strategies == null ? 43 : $autoV2Strategies.hashCode());
    }

    /**
     * Each list is printed through its own toString, so the output reaches down to every interval
     * in the tree.
     */
    public String toString() {
        return "AutoStrategyConfig(autoStrategies=" + getAutoStrategies() + ", autoV2Strategies=" + getAutoV2Strategies() + ")";
    }

    public ArrayList<AutoStrategyConfigTables> getAutoV2Strategies() {
        return this.autoV2Strategies;
    }

    public ArrayList<AutoStrategyConfigTables> getAutoStrategies() {
        return this.autoStrategies;
    }

    /**
     * One row of a table, made of three ints and two lists. The class is final and its equals uses
     * a plain instanceof test with no canEqual; that is enough because no subclass can exist.
     */
    public static final class AutoStrategyConfigItem {

        public int abscissa;
        public int bidPriceHigh;
        public int bidPriceLow;
        public ArrayList<EcpmInterval> autoStrategyDetails;
        public List<String> adPlatforms;

        public int getBidPriceLow() {
            return this.bidPriceLow;
        }

        public void setAutoStrategyDetails(ArrayList<EcpmInterval> autoStrategyDetails) {
            this.autoStrategyDetails = autoStrategyDetails;
        }

        public void setBidPriceHigh(int bidPriceHigh) {
            this.bidPriceHigh = bidPriceHigh;
        }

        public void setBidPriceLow(int bidPriceLow) {
            this.bidPriceLow = bidPriceLow;
        }

        public int getAbscissa() {
            return this.abscissa;
        }

        public void setAbscissa(int abscissa) {
            this.abscissa = abscissa;
        }

        public void setAdPlatforms(List<String> adPlatforms) {
            this.adPlatforms = adPlatforms;
        }

        public int getBidPriceHigh() {
            return this.bidPriceHigh;
        }

        /**
         * The three ints are compared first, then the interval list and the platform list. A list
         * matches when both sides are null, or when equals on this side's list returns true.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof AutoStrategyConfigItem)) {
                return false;
            }
            AutoStrategyConfigItem other = (AutoStrategyConfigItem) o;
            if (getAbscissa() != other.getAbscissa()) {
                return false;
            }
            if (getBidPriceHigh() != other.getBidPriceHigh()) {
                return false;
            }
            if (getBidPriceLow() != other.getBidPriceLow()) {
                return false;
            }
            ArrayList<EcpmInterval> this$autoStrategyDetails = getAutoStrategyDetails();
            ArrayList<EcpmInterval> other$autoStrategyDetails = other.getAutoStrategyDetails();
            if (this$autoStrategyDetails == null) {
                if (other$autoStrategyDetails != null) {
                    return false;
                }
            } else if (!this$autoStrategyDetails.equals(other$autoStrategyDetails)) {
                return false;
            }
            List<String> this$adPlatforms = getAdPlatforms();
            List<String> other$adPlatforms = other.getAdPlatforms();
            if (this$adPlatforms == null) {
                if (other$adPlatforms != null) {
                    return false;
                }
            } else if (!this$adPlatforms.equals(other$adPlatforms)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The ints are folded in declaration order before the lists, with a multiply by 59 at
            // each step. For abscissa 1, bidPriceHigh 2, bidPriceLow 3 and both lists null:
            // (59+1)*59+2 = 3542, 3542*59+3 = 208981, 208981*59+43 = 12329922, and 12329922*59+43
            // = 727465441. Larger values wrap around in int arithmetic and still give a hash.
            int result = ((((59 + getAbscissa()) * 59) + getBidPriceHigh()) * 59) + getBidPriceLow();
            ArrayList<EcpmInterval> $autoStrategyDetails = getAutoStrategyDetails();
            int result2 = (result * 59) + ($autoStrategyDetails == null ? 43 : $autoStrategyDetails.hashCode());
            List<String> $adPlatforms = getAdPlatforms();
            return (result2 * 59) + ($adPlatforms == null ? 43 : $adPlatforms.hashCode());
        }

        public String toString() {
            return "AutoStrategyConfig.AutoStrategyConfigItem(abscissa=" + getAbscissa() + ", bidPriceHigh=" + getBidPriceHigh() + ", bidPriceLow=" + getBidPriceLow() + ", autoStrategyDetails=" + getAutoStrategyDetails() + ", adPlatforms=" + getAdPlatforms() + ")";
        }

        public ArrayList<EcpmInterval> getAutoStrategyDetails() {
            return this.autoStrategyDetails;
        }

        public List<String> getAdPlatforms() {
            return this.adPlatforms;
        }
    }

    /**
     * Groups a list of items under a string id, a url string and an int position type. Like the
     * item class, it is final and compares with instanceof alone.
     */
    public static final class AutoStrategyConfigTables {
        public String autoStrategyId;
        public String url;
        public int adPositionType;
        public ArrayList<AutoStrategyConfigItem> adAutoStrategyTables;

        public void setAdAutoStrategyTables(ArrayList<AutoStrategyConfigItem> adAutoStrategyTables) {
            this.adAutoStrategyTables = adAutoStrategyTables;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ArrayList<AutoStrategyConfigItem> getAdAutoStrategyTables() {
            return this.adAutoStrategyTables;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * Checks adPositionType first, then the item list, then autoStrategyId and url. The string
         * fields use String.equals with the same null handling as the lists.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof AutoStrategyConfigTables)) {
                return false;
            }
            AutoStrategyConfigTables other = (AutoStrategyConfigTables) o;
            if (getAdPositionType() != other.getAdPositionType()) {
                return false;
            }
            ArrayList<AutoStrategyConfigItem> this$adAutoStrategyTables = getAdAutoStrategyTables();
            ArrayList<AutoStrategyConfigItem> other$adAutoStrategyTables = other.getAdAutoStrategyTables();
            if (this$adAutoStrategyTables == null) {
                if (other$adAutoStrategyTables != null) {
                    return false;
                }
            } else if (!this$adAutoStrategyTables.equals(other$adAutoStrategyTables)) {
                return false;
            }
            String this$autoStrategyId = getAutoStrategyId();
            String other$autoStrategyId = other.getAutoStrategyId();
            if (this$autoStrategyId == null) {
                if (other$autoStrategyId != null) {
                    return false;
                }
            } else if (!this$autoStrategyId.equals(other$autoStrategyId)) {
                return false;
            }
            String this$url = getUrl();
            String other$url = other.getUrl();
            if (this$url == null) {
                if (other$url != null) {
                    return false;
                }
            } else if (!this$url.equals(other$url)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Fields are mixed in the same order that equals checks them, starting from 59 plus
            // adPositionType. Each null reference field adds 43.
            int result = 59 + getAdPositionType();
            ArrayList<AutoStrategyConfigItem> $adAutoStrategyTables = getAdAutoStrategyTables();
            int result2 = (result * 59) + ($adAutoStrategyTables == null ? 43 : $adAutoStrategyTables.hashCode());
            String $autoStrategyId = getAutoStrategyId();
            int result3 = (result2 * 59) + ($autoStrategyId == null ? 43 : $autoStrategyId.hashCode());
            String $url = getUrl();
            return (result3 * 59) + ($url == null ? 43 : $url.hashCode());
        }

        public String toString() {
            // The item list is printed before the id even though the id is declared first. The
            // order only affects log text.
            return "AutoStrategyConfig.AutoStrategyConfigTables(adAutoStrategyTables=" + getAdAutoStrategyTables() + ", autoStrategyId=" + getAutoStrategyId() + ", adPositionType=" + getAdPositionType() + ", url=" + getUrl() + ")";
        }

        public String getAutoStrategyId() {
            return this.autoStrategyId;
        }

        public int getAdPositionType() {
            return this.adPositionType;
        }
    }

    /**
     * One band of an item's ECPM mapping: two int bounds, a probability and an ordinate. Unlike
     * the other nested classes it is not final and has canEqual, so equality stays symmetric if it
     * is subclassed.
     */
    public static class EcpmInterval {

        public int ecpmGapHigh;
        public int ecpmGapLow;
        public double probability;

        /**
         * 纵坐标
         */
        public int ordinate;

        public double getProbability() {
            return this.probability;
        }

        public void setOrdinate(int ordinate) {
            this.ordinate = ordinate;
        }

        public void setProbability(double probability) {
            this.probability = probability;
        }

        public boolean canEqual(Object other) {
            return other instanceof EcpmInterval;
        }

        public void setEcpmGapHigh(int ecpmGapHigh) {
            this.ecpmGapHigh = ecpmGapHigh;
        }

        public void setEcpmGapLow(int ecpmGapLow) {
            this.ecpmGapLow = ecpmGapLow;
        }

        public int getOrdinate() {
            return this.ordinate;
        }

        /**
         * Probability is compared with Double.compare rather than ==, so two NaN values count as
         * equal and 0.0 differs from -0.0. This matches the bit-based hash below, so equal objects
         * always get equal hashes.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof EcpmInterval)) {
                return false;
            }
            EcpmInterval other = (EcpmInterval) o;
            if (!other.canEqual(this)) {
                return false;
            }
            if (getEcpmGapHigh() != other.getEcpmGapHigh()) {
                return false;
            }
            if (getEcpmGapLow() != other.getEcpmGapLow()) {
                return false;
            }
            if (Double.compare(getProbability(), other.getProbability()) != 0) {
                return false;
            }
            if (getOrdinate() != other.getOrdinate()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The start value is (ecpmGapHigh+59)*59+ecpmGapLow. For a high bound of 10 and a low
            // bound of 5 this is 69*59+5 = 4076.
            int result = ((getEcpmGapHigh() + 59) * 59) + getEcpmGapLow();
            // doubleToLongBits gives the raw 64 bits. The next line XORs the upper 32 bits into
            // the lower 32 and keeps the low int, the same folding that Double.hashCode uses.
            long $probability = Double.doubleToLongBits(getProbability());
            return (((result * 59) + ((int) (($probability >>> 32) ^ $probability))) * 59) + getOrdinate();
        }

        public String toString() {
            return "AutoStrategyConfig.EcpmInterval(ecpmGapHigh=" + getEcpmGapHigh() + ", ecpmGapLow=" + getEcpmGapLow() + ", probability=" + getProbability() + ", ordinate=" + getOrdinate() + ")";
        }

        public int getEcpmGapLow() {
            return this.ecpmGapLow;
        }

        public int getEcpmGapHigh() {
            return this.ecpmGapHigh;
        }
    }
}
