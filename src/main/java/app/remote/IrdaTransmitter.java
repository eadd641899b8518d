/*
 * Sends signals through the "irda" system service. Its write_irsend(String) method is looked up by
 * reflection once in the constructor and then invoked with the signal's payload on each transmit.
 */
package app.remote;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IrdaTransmitter extends IrTransmitter {
    private final Object irService;
    private Method writeMethod;

    public IrdaTransmitter(Context context) {
        super(context);
        // getSystemService returns a plain Object here, so the method can be reached only through
        // reflection.
        irService = context.getSystemService("irda");
        try {
            writeMethod = irService.getClass().getMethod("write_irsend", String.class);
        } catch (NoSuchMethodException e) {

        }
    }

    @Override
    public void transmit(IrSignal signal) {
        try {
            writeMethod.invoke(irService, signal.payload);
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {

        }
    }
}
