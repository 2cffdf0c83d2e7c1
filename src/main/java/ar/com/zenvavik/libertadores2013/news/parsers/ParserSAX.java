/*
 * Parses an RSS or Atom feed string into NewsItem objects using android.sax listeners. The
 * constructor builds one ContentHandler per format, and both use the same listener objects.
 * parsear sets the per-call state (source, date parser, limit and a new list) and runs the handler
 * that getHandler picks, after which getNoticias returns the items. The listeners share
 * noticiaActual: the start of an item or entry creates it, the child elements fill it in, and the
 * end of the element appends it to the list.
 */
package ar.com.zenvavik.libertadores2013.news.parsers;

import android.sax.Element;
import android.sax.ElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.text.Html;
import android.text.Spanned;
import android.util.Xml;

import ar.com.zenvavik.libertadores2013.news.ImageGetter;
import ar.com.zenvavik.libertadores2013.news.NewsItem;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class ParserSAX {
	
	private static final String ATOM_NAMESPACE = "http://www.w3.org/2005/Atom";
	
	private ContentHandler handlerRSS;
	private ContentHandler handlerAtom;
	private String fuente;
	private NewsItem noticiaActual;
	private List<NewsItem> noticiasParseadas;
	private int cantidadMaximaDeNoticias;
	private ParserDate parserDate;
	
	/**
	 * Starting an item when the list already holds the maximum throws ExceedsLimitException, which
	 * parsear catches as a normal stop. With a limit of 3, the start of the fourth item throws and
	 * 3 items remain. A limit of 0 gives an empty list, and a negative limit never matches, so it
	 * caps nothing.
	 */
	private final ElementListener noticiaListener = new ElementListener() {
		
		@Override
		public void start( Attributes attributes ) {
			if ( noticiasParseadas.size() == cantidadMaximaDeNoticias )
				throw new ExceedsLimitException();
			noticiaActual = new NewsItem();
			noticiaActual.setSource( fuente );
		}
		
		@Override
		public void end() {
			noticiasParseadas.add( noticiaActual );
		}
	};
	
	private final EndTextElementListener tituloListener = new EndTextElementListener() {
		public void end( String body ) {
			noticiaActual.setTitle( body.trim() );
		}
	};
	
	private final EndTextElementListener descripcionListener = new EndTextElementListener() {
		public void end( String body ) {
			
			String descripcionHTML = body.trim();			
			
			// Tags become spaces before Html.fromHtml runs, so the Spanned keeps only text, with
			// character entities decoded by fromHtml.
			descripcionHTML = eliminarTags( descripcionHTML );
									
			Spanned descripcion;
			descripcion = Html.fromHtml( descripcionHTML, new ImageGetter(), null );
			
			noticiaActual.setDescription( descripcion );
		}		
	}; 
	
	// RSS
	private final EndTextElementListener linkRSSListener = new EndTextElementListener() {
		@Override
		public void end( String body ) {
			noticiaActual.setLink( body.trim() );
		}
	};
	
	// Atom
	private final ElementListener linkAtomListener = new ElementListener() {	
		@Override
		public void start( Attributes attributes ) { 
			// Atom puts the URL in the href attribute rather than in the text; each link element
			// overwrites the previous one, so the last link in an entry wins.
			noticiaActual.setLink( attributes.getValue( "href" ) );
		}
		
		@Override
		public void end() { }
	};
	
	private final EndTextElementListener fechaListener = new EndTextElementListener() {
		@Override
		public void end( String body ) {
	        // Uses the date parser loaded for this call's source, so its pattern must fit the
	        // pubDate or updated text, or parsearFecha throws.
	        Date fecha = parserDate.parsearFecha( body );
	        noticiaActual.setDate( fecha );
		}
	};
	
	public ParserSAX()
	{
		// RSS handler
		RootElement rss = new RootElement( "rss" );
		Element item = rss.getChild( "channel" ).getChild( "item" );
		item.setElementListener( noticiaListener );
		item.getChild( "title" ).setEndTextElementListener( tituloListener );
		item.getChild( "description" ).setEndTextElementListener( descripcionListener );
		item.getChild( "link" ).setEndTextElementListener( linkRSSListener );
		item.getChild( "pubDate" ).setEndTextElementListener( fechaListener );
		
		handlerRSS = rss.getContentHandler();
		
		// Atom handler
		RootElement atom = new RootElement( ATOM_NAMESPACE, "feed" );
		Element entry = atom.getChild( ATOM_NAMESPACE, "entry" );
		entry.setElementListener( noticiaListener );
		entry.getChild( ATOM_NAMESPACE, "title" ).setEndTextElementListener( tituloListener );
		entry.getChild( ATOM_NAMESPACE, "summary" ).setEndTextElementListener( descripcionListener );
		entry.getChild( ATOM_NAMESPACE, "link" ).setElementListener( linkAtomListener );
		entry.getChild( ATOM_NAMESPACE, "updated" ).setEndTextElementListener( fechaListener );
		
		handlerAtom = atom.getContentHandler();
	}
	
/**
 * Reemplaza por un espacio cada secuencia entre '<' y '>'
 * de la cadena que recibe.
 * @param cadena: texto con tags
 * @return la cadena sin tags 
 */	
	private String eliminarTags( String cadena )
	{		
		// Each pass replaces the first '<'…'>' span with a space, so "a<b>c</b>d" becomes "a
		// c</b>d" and then "a c d"; a '<' with no later '>' ends the loop and leaves the rest
		// unchanged.
		while( true )
		{
			int tagIzquierda = cadena.indexOf('<');			
			if ( tagIzquierda < 0 ) return cadena;
			
			int tagDerecha = cadena.indexOf( '>', tagIzquierda );
			if ( tagDerecha < 0 ) return cadena;

			cadena = cadena.substring(0, tagIzquierda) 
					 + " "  
					 + cadena.substring(tagDerecha+1);			
		}
	}

	public void parsear( String feed, String fuente, String formato, int cantidadMaximaDeNoticias ) 
				throws SAXException, UnsupportedEncodingException
	{		
		try {
			// Apostrophes and spaces are removed so that the name maps to a class: "ESPN Brasil"
			// becomes "ESPNBrasil", and the next line loads ESPNBrasilParser from this package.
			this.fuente = fuente.replaceAll("'", "").replaceAll(" ", "");
			this.parserDate = (ParserDate) Class.forName("ar.com.zenvavik.libertadores2013.news.parsers."+this.fuente+"Parser").newInstance();
			this.cantidadMaximaDeNoticias = cantidadMaximaDeNoticias;
			// If class loading fails above, this line is skipped, and getNoticias still returns
			// the previous list, or null before any successful call.
			this.noticiasParseadas = new LinkedList<NewsItem>();
		
			Xml.parse( feed, getHandler( formato ) );
		} catch ( ExceedsLimitException e ) {
			// Ok, parser lleno.
		}catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private ContentHandler getHandler( String formato )
	{
		ContentHandler handler = null;
		// Matching ignores case, and any format other than RSS or Atom leaves the handler null.
		if ( formato.equalsIgnoreCase( "RSS" ) ) handler = handlerRSS; 
		else
		if ( formato.equalsIgnoreCase( "Atom" ) ) handler = handlerAtom;
		return handler;
	}

	public List<NewsItem> getNoticias() {
		return noticiasParseadas;
	}
}
