/*
 * Holds one piece of text and the list of child nodes nested beneath it.
 */
package unnamed;

import java.util.List;

// Node tree of text
public class SpannableNode {
    public CharSequence text;
    public List<SpannableNode> children;

    public SpannableNode(CharSequence text, List<SpannableNode> children) {
        this.text = text;
        this.children = children;
    }
}
