// Stand-in for dsbridge (not served): a WebView whose page calls the methods of the objects added with addJavascriptObject.
package wendu.dsbridge;

/** The answer of an asynchronous JS API call. */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
