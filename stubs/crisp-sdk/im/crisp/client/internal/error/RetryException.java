// Stand-in for the chat SDK's retryable error: it holds the action that retries.
package im.crisp.client.internal.error;

public
class RetryException extends Exception
{
    private final Runnable retry;

    public
    RetryException(Runnable retry)
    {
        super("A retry is possible.");

        this.retry = retry;
    }
}
