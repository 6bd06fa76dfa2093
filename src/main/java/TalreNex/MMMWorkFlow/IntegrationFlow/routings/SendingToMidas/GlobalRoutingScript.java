package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SendingToMidas;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.RepeatBlock;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * A global routing script is called first to indicate which transition
 * to choose. With a named routing, the name of the required transition
 * is explicitly specified.
 * <p>
 * This class is a global routing script that routes the message
 * for sending to Midas or to settlement.
 * 
 */
public class GlobalRoutingScript implements RoutingScript
{

	public void selectRoutings( final Message sourceMsg, final Router router, final ScriptContext context )
			throws MeridianException
	{
		//Check to see if we should route straight to Midas
		String disableSendToMidas = Globals.SwitchableFeatures("CORE000032", "CURRENTLYON", "N", context, sourceMsg);
		// Only an exact N sends to Midas. Any other value, including lower case n, routes to
		// NotSentToMidas.
		if (disableSendToMidas.equals("N"))
		{

			//Route settlement messages to the automatic settlement work flow when VTBAUTOSE is on.

			String autosettle = Globals.SwitchableFeatures("VTBAUTOSE", "CURRENTLYON", "N", context, sourceMsg);
			if (autosettle.equals("Y"))
			{
				// Only these seven message types go through the :A1: reference scan. All others
				// fall through to the normal Midas routes.
				if (sourceMsg.getString("ExternalMessageType").equals("MT549") == true
						|| sourceMsg.getString("ExternalMessageType").equals("MT536") == true
						|| sourceMsg.getString("ExternalMessageType").equals("MT544") == true
						|| sourceMsg.getString("ExternalMessageType").equals("MT545") == true
						|| sourceMsg.getString("ExternalMessageType").equals("MT546") == true
						|| sourceMsg.getString("ExternalMessageType").equals("MT547") == true
						|| sourceMsg.getString("ExternalMessageType").equals("MT548") == true)
				{
					String linkage = new String();
					String rela = new String();
					String qual = new String();
					String project = "ManualSettleOutstanding";
					RepeatBlock repeatTags = null;
					
					// Get all :A1: tags used

					repeatTags = sourceMsg.getRepeatBlock("A1");
					while (repeatTags.next() == true)
					{
						rela = repeatTags.getString("Reference");	 //Read the reference and look for :RELA//
						// The first seven characters are compared with the prefix :RELA//, so
						// references shorter than seven characters are kept whole and cannot
						// match.
						qual = rela.length() > 6 ? rela.substring(0, 7) : rela; //Check it starts with :RELA//
						context.trace("Reference =" + rela + "  Code =" + qual);
						if (qual.equals(":RELA//") == true && rela.length() > 6)
						{
							// TransactionReference ends up holding the last :RELA// reference
							// seen. Each Midas-generated one adds a MidasIncoming route and
							// switches the final project to AutomaticSettlement.
							linkage = rela.substring(7).trim();
							sourceMsg.setField("TransactionReference", linkage);
							if (Globals.isMidasGenerated(linkage) == true)
							{
								project = "AutomaticSettlement";
								router.routeTo("MidasIncoming");
							}
						}

					}

					router.routeTo(project);
					// Returning here keeps these message types off the MidasIncoming and
					// SentToMidas routes below.
					return;
				}

			}
			
			router.routeTo("MidasIncoming");
			router.routeTo("SentToMidas");
		}
		else 
			router.routeTo("NotSentToMidas");
	}
}
