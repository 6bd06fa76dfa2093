package TalreNex.MMMWorkFlow.IntegrationFlow.routings.RMAIncomingDecision;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.devtools.Text;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.util.Fields;

/**
  *
  * This routing is called from the MMM RMAIncomingDecision routing point.
  * If the Compliance Watch feature (CPW001) is enabled for the message direction then the message
  * is routed to MMM_IncWLC_Decision, otherwise it is routed to MMM_RedButtonCheck.
  *
  */

public class GlobalRoutingScript implements RoutingScript {

  /**
   * Value of the first optional parameter of CPW001 meaning the feature applies to both incoming
   * and outgoing messages.
   */
  private final String BOTH_DIRECTIONS = "B";


  public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {

      /* Get destination address and set the host ID from it if the message has none */

      String destination = sourceMsg.getString("DestinationAddress");

      // This default is never routed to: every value other than MMM_IncWLC_Decision ends up at
      // MMM_RedButtonCheck.
      String destinationNode = "ReceiveDecision";

      // A host ID already on the message is kept; it is derived from the destination address only
      // when blank.
      if(Text.isBlank(sourceMsg.getString(Fields.HOSTID.getName()))){
                sourceMsg.setField("HostID", Globals.setIncomingHostID(context, sourceMsg, destination));
          }

          /* Compliance Watch */

          String ComplianceWatch = Globals.SwitchableFeatures("CPW001","CURRENTLYON","N",context,sourceMsg);
          context.logInfo("Value of ComplianceWatch being set is {}",ComplianceWatch);

          // Only "Y", in any case, turns compliance watch on. Any other value skips the direction
          // checks and routes to MMM_RedButtonCheck.
          if (ComplianceWatch.equalsIgnoreCase("Y"))
          {
          

                  
             // ...fetch the value for the 1st optional parameter from the Switchable Feature global
             
        	 
                 String direction = Globals.SwitchableFeatures("CPW001","OPTIONALPARAMETER1","", context, sourceMsg);
                 
                 // ...get the direction on the current message
                 
                 String messageDirection = sourceMsg.getString("Direction");

                 // ...assume that the message does not need to route to compliance hold until we can prove otherwise
                 
                 boolean isOnForMessageDirection = false;
                 
                 // A blank parameter counts as both directions, so every message direction
                 // qualifies.
                 if (Text.isBlank(direction)) 
                 {
                     // ...if the direction is not set, we will assume the feature is on for both directions
                     
                     isOnForMessageDirection = true;
                  
                     context.logInfo("Direction is not set for feature CPW001. Default value will be set to both directions. Message will be routed to MMM_ComplianceHold.");
                 }
                 else if (!direction.equalsIgnoreCase(BOTH_DIRECTIONS) && !direction.equalsIgnoreCase(messageDirection)) 
                 {
                     // ...if the direction is set to a single direction (not both) and this does not match the message
                     // then the feature is not on for this message
                     
                     context.logInfo("Direction for feature CPW001 is {}. Message direction is {}. Message will NOT be routed to MMM_ComplianceHold.", direction, messageDirection);
                 }
                 else 
                 {
                     // the feature is set for this direction (the direction is both or matches the message direction)
                     
                     isOnForMessageDirection = true;
                     
                     // Reached when the parameter is "B" or equals the message direction, ignoring
                     // case. A null message direction only qualifies under "B".
                     context.logInfo("Direction for feature CPW001 is {}. Message direction is {}. Message will be routed to MMM_ComplianceHold.", direction, messageDirection);
                 }
                 
                 // ...only run the compliance watch logic if the feature is on
                 
                 if (isOnForMessageDirection) 
                 { 

                         String messageName = sourceMsg.getMessageName();
                         context.logInfo("Global routing for node ReceivedFromSwift - Source message is : {}",messageName);
                         context.logInfo("Message Name retrieved is {}",messageName);

                         context.logInfo("Routing message from ReceivedFromSwift to MMM_ComplianceHold");
                         context.logInfo("****************************** about to route message to node: MMM_ComplianceHold");
                         

                         // Setting this node is the only way a message avoids MMM_RedButtonCheck.
                         destinationNode = "MMM_IncWLC_Decision";
                 }
          }

          /* Compliance Watch */

          if(!destinationNode.equalsIgnoreCase("MMM_IncWLC_Decision"))
          {
              router.routeTo("MMM_RedButtonCheck");
          }
          else
              router.routeTo(destinationNode);


  }
}
