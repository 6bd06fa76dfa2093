package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SWIFT_XML;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * A global routing script is called first to indicate which transition
 * to choose. All rules then need to be defined within this global routing script.
 *
 */
public class GlobalRoutingScript implements RoutingScript 
{
	public void selectRoutings( final Message sourceMsg, final Router router, final ScriptContext context )
			throws MeridianException
	{
		String route = null;
		// CustomerID is set to 1.0 on every message, whatever route is taken below.
		sourceMsg.setField("CustomerID",1.0);
		
		final String hostId = sourceMsg.getString("HostID");

		// This check comes first, so a SWITI message never reaches the feature, SEPA or network
		// checks. The host ID match ignores case.
		if(hostId != null && hostId.equalsIgnoreCase("SWITI"))
		{
			//The message belongs to the SWITI flow. Deal with it in that flow only.
			route="PrangSWITI";
		}
		else
		{

			String featureValue1 = "N";
			final String OnOff = Globals.SwitchableFeatures("FGE114","CURRENTLYON","N",context,sourceMsg);
			if(OnOff != null && OnOff.equalsIgnoreCase("Y"))
				featureValue1="Y";

			//Is the feature turned on AND is this a clearing payment?
			if(featureValue1.equals("Y") && "P".equals(sourceMsg.getString("InternalMessageType")))
			{
				//'LOCCLR' is the default Local Clearing network.
				String localClearingEntityCode = 
					Globals.getSwitchableFeatures("FGE114", "OPTIONALPARAMETER1", "LOCCLR", sourceMsg, context);

				sourceMsg.setField("Network", localClearingEntityCode);
				route="SentToLocalClearing";
			}
			else
			{
				//Is this a SEPA transaction?
				final String bankingPriority = sourceMsg.getString("B3BankingPriority");

				// Both "SCT" and "SCT " with one trailing space count as SEPA; other padding or
				// case does not.
				if(bankingPriority != null && (bankingPriority.equals("SCT") || bankingPriority.equals("SCT ")))
				{
					//Pass to SEPA
					route="ValidateForSEPA";
				}
				else
				{
					final String network = sourceMsg.getString("Network");

					if(network != null && !network.equals("SWIFT"))
					{
						//Should the message go to the MPM workflow?
						String featureValue = "N";				
						final String OnOff1 = Globals.getSwitchableFeatures("CORE000067","CURRENTLYON","N",sourceMsg,context);
						if(OnOff1 != null && OnOff1.equalsIgnoreCase("Y"))
						{
							featureValue="Y";
						}
						
						boolean sendToMPMWorkflow=false;
						if(featureValue.equals("Y"))
						{
							String networkList = Globals.getSwitchableFeatures("CORE000067", "OPTIONALPARAMETER1", "", sourceMsg, context);
							// Entries are compared exactly and untrimmed. In "XML1, XML2" the
							// second entry is " XML2" and does not match XML2.
							String[] networks = networkList.split(",");

							//Does the specified network match?
							for(int i=0; i<networks.length; i++)
							{
								if(network.equals(networks[i]))
								{
									sendToMPMWorkflow=true;
									route="XML_Messages";
									break;
								}
							}
						}
						
						// This is reached when the feature is off or no entry matched, so such
						// messages share the SWIFT arrival route.
						if(!sendToMPMWorkflow)
						{
							//Networks != SWIFT, but aren't to go to MPM workflow.
						 	route="SwiftArrival";
						}
					}
					else
					{
						//SWIFT or unspecified network
						route="SwiftArrival";
					}
				}
			}
		}

		router.routeTo(route);
	}
}
