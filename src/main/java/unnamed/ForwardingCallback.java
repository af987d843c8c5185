/*
 * Passes every result to ResultChannel.Forwarder with a null first argument; the config is
 * ignored.
 */
package unnamed;

public final
class ForwardingCallback implements ResultChannel.Callback{

    public ForwardingCallback(ResultChannel.Config config){
    }

    @Override
    public final void onResult(ChannelResult errorOr){
        ResultChannel.Forwarder.forward(null,errorOr);
    }
}
