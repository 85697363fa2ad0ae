/*
 * Stand-in for Google Play billing's result of a call: the store's response code and a message.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google;

public class IabResult
{
    private final int response;
    private final String message;

    public IabResult(int response, String message)
    {
        this.response = response;
        this.message = message;
    }

    public int getResponse()
    {
        return response;
    }

    public String getMessage()
    {
        return message;
    }
}
