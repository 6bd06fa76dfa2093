/*
 * Routes a message to SEPAInvalid, or, for any other non-null action, to both SEPA_OutMapping and
 * SentAsSEPA. On the second path it keeps the message's Queue value, looks up a linked SEPA
 * message ID through Globals.getSepaMessageID and stores it on the message. A /RETN/ marker in
 * SenderToReceiverInfo decides whether that link is treated as a payment or a return, and a return
 * gets a second lookup that chains off the first result.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.ValidateForSEPA;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
    @Override
    public void selectRoutings(Message sourceMsg, Router router, ScriptContext context)
        throws MeridianException
    {
        final String action = sourceMsg.getAction();
        if (action != null && !action.equals("SEPAInvalid"))
        {
             // Queue is read before the first routeTo and written back after it, so the message
             // keeps its original Queue value from here on.
             final String source_Queue = sourceMsg.getString("Queue");
             /*Preserve queue*/
             router.routeTo("SEPA_OutMapping");
             sourceMsg.setField("Queue", source_Queue); 

            double source_MessageID = sourceMsg.getDouble("MessageID");
            String fieldName = "SepaPaymentMessageID";
            String msgType = "CreditTransfer";
            String senderToReceiverInfo = sourceMsg.getString("SenderToReceiverInfo");
            // A /RETN/ anywhere in the text switches both the target field and the lookup type to
            // the return variants; a null field keeps the credit-transfer defaults.
            if (senderToReceiverInfo != null && senderToReceiverInfo.indexOf("/RETN/") >= 0)
            {
                fieldName = "SepaReturnMessageID";
                msgType = "Return";
            }

            /*Get and set the links between MT103 and SEPA messages*/
            final String source_HostID = sourceMsg.getString("HostID");
            context.trace("******CDB******  Getting " + fieldName + " from message " + source_MessageID);
            double sepaMessageID = Globals.getSepaMessageID(context,
                    source_MessageID, fieldName, source_HostID,	msgType, null);
            context.trace("******CDB******  Setting " + fieldName + " to " + sepaMessageID);
            // A result of zero or less leaves the field as it was.
            if (sepaMessageID > 0)
            	sourceMsg.setField(fieldName, sepaMessageID);
            
            /*If this is an MT103 return, try to update corresponding Return SEPA message*/
            if (msgType.equals("Return"))
            {
                // The ID from the first lookup is passed back in, with MessageID as the field and
                // SepaPaymentMessageID as the select field; only a positive result is written to
                // SepaPaymentMessageID.
                String selectFieldName = "SepaPaymentMessageID";
                fieldName = "MessageID";
                final double sepaPaymentID = Globals.getSepaMessageID(context, sepaMessageID, fieldName, source_HostID, 
                        msgType, selectFieldName);
                context.trace("******CDB******  MT103 Return - setting " + selectFieldName + " to " + sepaPaymentID);

                if (sepaPaymentID > 0)
                    sourceMsg.setField(selectFieldName, sepaPaymentID);
            }

            router.routeTo("SentAsSEPA");
        }
        else
            router.routeTo("SEPAInvalid");
    }
}
