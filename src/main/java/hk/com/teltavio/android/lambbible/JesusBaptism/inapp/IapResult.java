/*
 * Pairs an IapResponse with a message, built directly or from a Google IabResult through parse,
 * and has no setters. Success means exactly OK, so CANCELLED, ITEM_ALREADY_OWNED and
 * ITEM_NOT_OWNED all count as failures.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.inapp;

import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.IabResult;

public class IapResult
{
    private IapResponse response;

    private String message;

    public IapResult(IapResponse response, String message)
    {
        super();
        this.response = response;
        this.message = message;
    }

    public static IapResult parse(IabResult googleIabResult)
    {
        IapResult iapResult;
        // A null Google result becomes ERROR with a fixed message instead of throwing, so callers
        // that use parse always get a non-null IapResult.
        if(googleIabResult == null)
        {
            iapResult  = new IapResult(IapResponse.ERROR, "No result content.");
        }
        else
        {
            iapResult = new IapResult(IapResponse.parseFromGooglePlay(googleIabResult
                    .getResponse()), googleIabResult.getMessage());   
        }
        return iapResult;
    }

    public IapResponse getResponse()
    {
        return response;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isSuccess()
    {
        return this.response == IapResponse.OK;
    }

    public boolean isFailure()
    {
        return !isSuccess();
    }

    /**
     * Shows only the message, not the response value.
     */
    public String toString()
    {
        return "IAP Result: " + getMessage();
    }
}
