// Stand-in for Play Billing's SkuDetailsParams and its Builder: which product ids to look up, and of which type
// ("inapp" or "subs").
package billing;

import java.util.ArrayList;
import java.util.List;

public final class ProductQueryParams {
    public final List<String> products;
    public final String type;

    private ProductQueryParams(List<String> products, String type) {
        this.products = products;
        this.type = type;
    }

    public static final class Builder {
        public ArrayList<String> products;
        public String type;

        public ProductQueryParams build() {
            if (type == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            if (products == null) {
                throw new IllegalArgumentException("Product list must be set");
            }
            return new ProductQueryParams(new ArrayList<>(products), type);
        }
    }
}
