package TalreNex.MMMWorkFlow.IntegrationFlow.routings.ReceiveDecision;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.devtools.Text;
import com.misys.meridian.shared.ContextException;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Lookup;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.RepeatBlock;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

import java.sql.Connection;

public class GlobalRoutingScript implements RoutingScript {



  /**
 * selectRoutings(...) - called by Meridian when message is placed into corresponding workflow node
 */
  public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
	  Lookup SWIFTIncomingRoutingHostId = context
		      .getLookup("SWIFTIncomingRoutingHostId");
		  Lookup SWIFTIncomingRoutingBusiness = context
		      .getLookup("SWIFTIncomingRoutingBusiness");

       String destination = sourceMsg.getString("DestinationAddress");
       context.logInfo("Destination Recieved from Swift Node = {}", destination);
       String source_B2OMIR = sourceMsg.getString("B2OMIR");

       // A failed connection is only traced. con then stays null and is still handed to
       // writeMsgIdForReference at the end.
       Connection con = null;
       try{
          con = Globals.getMMMConnection(context);
       } catch (ContextException ce) {
            context.trace("Failed to connect to Global connection " + ce);
        }

       String destinationNoLT = "";
       boolean destinationFoundWithNoLT = false;

       // A null or empty destination gets no routing and no B2OMIR reference write.
       if(destination != null && !destination.equals(""))
       {
       String hostId = "";
       hostId = SWIFTIncomingRoutingHostId.lookup(destination, false);

       /*
        * if we find no hostid for this destination and the destination is 12 characters,
        * try again without the LT code (9th character)
        *
        */
       if((hostId == null || hostId.equals("")) && destination.length() == 12)
       {
    	   // Drops the ninth character, e.g. "AAAABBCCXDDD" becomes the 11-character key
    	   // "AAAABBCCDDD".
    	   destinationNoLT = destination.substring(0,8) + destination.substring(9);
    	   hostId = SWIFTIncomingRoutingHostId.lookup(destinationNoLT, false);
    	   // Makes the business entity lookup use the same key that was tried for the host ID.
    	   destinationFoundWithNoLT = true;
       }

       context.logInfo("Host ID. Recieved from Swift Node = {}", hostId);

       if(hostId != null && !hostId.equals(""))
       {
        String businessEntity = "";
        if(!destinationFoundWithNoLT)
        	businessEntity = SWIFTIncomingRoutingBusiness.lookup(destination, false);
        else
        	businessEntity = SWIFTIncomingRoutingBusiness.lookup(destinationNoLT, false);
        // Host ID and business entity are written only when a host ID was found.
        sourceMsg.setField("HostID", hostId);
        sourceMsg.setField("BusinessEntity", businessEntity);

       context.logInfo("Destination Recieved from Swift Node = {}", destination);

       //check for consumer banking
       String consumerBanking = Globals.SwitchableFeatures("CRE026","CURRENTLYON","N",context,sourceMsg);

       //route based on the external message type
       String externalMessageType = sourceMsg.getString("ExternalMessageType");
       // Any consumer banking value other than exactly "N" takes the consumer banking branch. A
       // null message type with "N" also lands there and goes to NotSentToBackOffice.
       if(externalMessageType!= null && consumerBanking.equals("N"))
       {
    	   String backOfficeIsEquation = Globals.SwitchableFeatures("EQNCORE001","CURRENTLYON","N",context,sourceMsg);
    	   String useTI = Globals.SwitchableFeatures("CORE000063", "CURRENTLYON", "N", context, sourceMsg);
    	   String typesForTI = Globals.SwitchableFeatures("CORE000063", "OPTIONALPARAMETER1", "NONE", context, sourceMsg);

    	   if(backOfficeIsEquation.equals("N"))
    	   {
    		   //none of the messages are sent to equation
    		   router.routeTo("SendingToMidas");
    	   }
    	   else //go down equation route
    	   {
    		   String typesForEquation = Globals.SwitchableFeatures("EQNCORE001","OPTIONALPARAMETER1","NONE",context,sourceMsg);
    		   String typesNotForEquation = Globals.SwitchableFeatures("EQNCORE001","OPTIONALPARAMETER2","NONE",context,sourceMsg);

    		   // Equation configuration tells us which message types go to Equation
    		   if(typesForEquation != null && !typesForEquation.equals("NONE"))
    		   {
    			   // This is a substring test on the configured list, so a type also matches when
    			   // it appears inside a longer listed code.
    			   if(typesForEquation.indexOf(externalMessageType) >= 0)
    			   {
    				   //this message type must be routed to Equation
    				   router.routeTo("SendingToEquation");
    			   }
    			   else
    			   {
    				   //this message is not for equation so is not sent to the back office
    				   router.routeTo("NotSentToBackOffice");
    			   }
    		   }
    		   // Equation configuration tells us which message types do NOT go to Equation
    		   else if(typesNotForEquation != null && !typesNotForEquation.equals("NONE") && (typesNotForEquation == null || typesNotForEquation.indexOf(externalMessageType) != -1))
    		   {
    			   //this message type must NOT be routed to Equation.
    			   //If using AFiT then this message might still be routed to TI!
   				   if(useTI.equals("N") || (typesForTI != null && typesForTI.indexOf(externalMessageType) == -1))
   				   {
   					   //we do not use AFiT or this message type does not go to AFiT - don't send this message anywhere
   					   router.routeTo("NotSentToBackOffice");
   				   }
     		   }
    		   else
    		   {
    			   //no configuration has been done for the message types neither For Equation nor Not For Equation, so go down the Equation route.
    			   router.routeTo("SendingToEquation");
    		   }

    		   // This runs after the Equation decision above, so a TI type can also carry a
    		   // SendingToEquation or NotSentToBackOffice routing.
    		   if(useTI.equals("Y") && typesForTI != null && typesForTI.indexOf(externalMessageType) >= 0)
    		   {
    			   //this message type must be routed to AFiT
    			   router.routeTo("SendingToTI");
    		   }

    	   }
       }
       else{

    	if(externalMessageType != null){

    		if(externalMessageType.equals("MT101") || externalMessageType.equals("MT103")){

    			//For consumer banking SWIFT messages the SWIFT message should be sent either to CBABS(Midas) or CBENDi(Equation).
            	//This depends on the beneficiary account found in the ConsumerBankingAccount lookup. If it is not found, route to IncomingSWIFTDecision.
            	String strBeneficiary = null;

    			if(externalMessageType.equals("MT101")){

    				RepeatBlock rbTransactionDetails = sourceMsg.getRepeatBlock("TransactionDetails");

    				if(!rbTransactionDetails.isNull() && !rbTransactionDetails.isEmpty()){

    					// Beneficiary1 takes precedence; Beneficiary2 is used only when it is
    					// null.
    					if(rbTransactionDetails.getString("Beneficiary1") != null)
    						strBeneficiary = rbTransactionDetails.getString("Beneficiary1");
    					else
    						strBeneficiary = rbTransactionDetails.getString("Beneficiary2");
    				}

    			}
    			else if(externalMessageType.equals("MT103")){

    				if(sourceMsg.getString("BeneficiaryCustomer") != null)
    					strBeneficiary = sourceMsg.getString("BeneficiaryCustomer");
    				else
    					strBeneficiary = sourceMsg.getString("BeneficiaryCustomerA");
    			}

    			// Only a beneficiary starting with "/" carries an account to look up; anything
    			// else goes to IncomingSWIFTDecision.
    			if(strBeneficiary != null && strBeneficiary.startsWith("/")){

    				String strQueryAccount = null;
    				Lookup consumerBankingAccount = context.getLookup("ConsumerBankingAccount");

 				   // the account number runs from after the leading slash up to the line break,
 				   // written as the two characters \n or as a real one, else to the end of the value
 				   int indCrLf = strBeneficiary.indexOf("\\n");
 				   if (indCrLf == -1)
 					   indCrLf = strBeneficiary.indexOf('\n');
 				   if (indCrLf == -1)
 					   indCrLf = strBeneficiary.length();
 				   strBeneficiary = strBeneficiary.substring(1, indCrLf);
 				   // A non-numeric account skips the lookup and therefore routes to
 				   // IncomingSWIFTDecision.
 				   if (Text.isNumeric(strBeneficiary))
 					   strQueryAccount = consumerBankingAccount.lookup(strBeneficiary, false);
 				   if (null != strQueryAccount){
 					   // "W" means Midas and "C" means Equation; any other code goes to
 					   // IncomingSWIFTDecision.
 					   if (strQueryAccount.equals("W"))
 						router.routeTo("SendingToMidas");
 					   else if (strQueryAccount.equals("C"))
 						router.routeTo("SendingToEquation");
 					   else
 						router.routeTo("IncomingSWIFTDecision");
 				   }
 				   else
 					router.routeTo("IncomingSWIFTDecision");
    			}
    			else
    				router.routeTo("IncomingSWIFTDecision");
    		}
    		else{
    			// Other consumer banking message types go to Midas without an account lookup.
    			router.routeTo("SendingToMidas");
    		}
    	}
    	else
    		router.routeTo("NotSentToBackOffice");

       }
       }
       else
       {
    	   // Reached when no host ID was found for the destination, with or without the LT code.
    	   context.logInfo("Destination Recieved from Swift Node = {}", destination);
    	   router.routeTo("NotSentToBackOffice");
       }

       // The ID is passed as a double string, e.g. 42 becomes "42.0". This runs for every
       // non-blank destination, found or not.
       Globals.writeMsgIdForReference(Double.toString(sourceMsg.getDouble("MessageID")), "B2OMIR", source_B2OMIR, con);
       }
   }

}
