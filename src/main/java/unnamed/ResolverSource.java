/*
 * Contract that maps an HttpRequest and HttpResponse to a ResolverResult; NO_OP always returns
 * null.
 */
package unnamed;

public interface ResolverSource {

    ResolverResult resolve(HttpRequest request, HttpResponse response);

    ResolverSource NO_OP = new ResolverSource() {
        @Override
        public ResolverResult resolve(HttpRequest request, HttpResponse response) {
            return null;
        }
    };
}
