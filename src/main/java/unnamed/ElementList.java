/*
 * Typed list of Element values; each constructor simply forwards its arguments to ListWrapper.
 */
package unnamed;

import java.util.List;

public class ElementList extends ListWrapper<Element> {
    public ElementList() {
    }

    public ElementList(Element... items) {
        super(items);
    }

    public ElementList(List<Element> items) {
        super(items);
    }
}
