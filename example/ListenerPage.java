import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.sysman.assistants.util.NetworkFilesTabPage;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * Shows the listener page for the listener names given; OK prints the
 * listeners chosen, one per line.
 * Run: java -cp target/classes example/ListenerPage.java LISTENER...
 */
public class ListenerPage
{
  public static void main( String[] args )
  {
    // The page builds its list from the names in the context, so they have to be set before the
    // page is created and activated.
    final StepContext context = new StepContext();
    context.setListenersToUpdate( args );
    final NetworkFilesTabPage page = new NetworkFilesTabPage( context, "listenerHelp" )
    {
      {
        // activate the page as a tab panel would before showing it
        onSetActive();
      }
    };

    final Frame frame = new Frame( page.getLabel() );
    frame.add( page.getContent(), BorderLayout.CENTER );
    Panel buttons = new Panel( new FlowLayout( FlowLayout.RIGHT ) );
    Button ok = new Button( "OK" );
    buttons.add( ok );
    frame.add( buttons, BorderLayout.SOUTH );
    ok.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        // The values are saved into the context only when the page accepts them; otherwise the
        // window stays open to be corrected.
        if ( page.validate() )
        {
          for( String name : context.getListenersToUpdate() )
            System.out.println( name );
          System.exit( 0 );
        }
      }
    } );
    frame.addWindowListener( new WindowAdapter()
    {
      public void windowClosing( WindowEvent e )
      {
        // Closing the window quits without printing anything.
        System.exit( 0 );
      }
    } );
    frame.pack();
    frame.setVisible( true );
  }
}
