/*
 * Platform-neutral outcome of a billing call; parseFromGooglePlay turns a Google Play integer
 * response code into one of these values.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp;

public enum IapResponse
{
    OK,
    CANCELLED,
    ITEM_ALREADY_OWNED,
    ITEM_NOT_OWNED,
    ERROR;
    
    public static IapResponse parseFromGooglePlay(int iabResponse)
    {
        IapResponse response;
        
        // Two codes, 1 and -1005, both count as CANCELLED; any code not listed, such as 3, becomes
        // ERROR, so an unknown code is never read as success.
        switch(iabResponse)
        {
            case 0:
            {
                response = IapResponse.OK;
                break;
            }
            case 1:
            case -1005:
            {
                response = IapResponse.CANCELLED;
                break;
            }
            case 7:
            {
                response = IapResponse.ITEM_ALREADY_OWNED;
                break;
            }
            case 8:
            {
                response = IapResponse.ITEM_NOT_OWNED;
                break;
            }
            default:
            {
                response = IapResponse.ERROR;
            }
        }
        
        return response;
    }
}
