/*
 * Parses a YouTube Atom playlist feed into YoutubeVideo objects using android.sax listeners. The
 * constructor wires one listener to each element path under feed/entry. During Xml.parse, the
 * entry listener creates videoActual when an entry starts, and the child listeners fill it in, so
 * they all share that field and fire only between the entry's start and end. parsear resets the
 * result list, runs the parse and sorts the result. Thumbnails are downloaded while parsing, so
 * parsear blocks on the network once for each entry that has a thumbnail.
 */
package ar.com.zenvavik.libertadores2013.miragoles;

import android.sax.Element;
import android.sax.ElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class VideosParser {
	private static final String YT_NAMESPACE = "http://gdata.youtube.com/schemas/2007";
	private static final String LOG_TAG = VideosParser.class.getSimpleName();
	private static final String ATOM_NAMESPACE = "http://www.w3.org/2005/Atom";
	private static final String MEDIA_NAMESPACE = "http://search.yahoo.com/mrss/";
	private ContentHandler handlerAtom;
	private YoutubeVideo videoActual;
	private List<YoutubeVideo> videosParseados;
	/**
	 * Reset at each entry start so that only the first media:thumbnail of an entry is downloaded.
	 * It is set even when that download fails, so later thumbnails of the same entry are not
	 * tried.
	 */
	private boolean seParseoThumbnail;	
	
	private final ElementListener videoListener = new ElementListener() {
		@Override
		public void start(Attributes attributes) {
			videoActual = new YoutubeVideo();
			seParseoThumbnail = false;
		}
		
		@Override
		public void end() {
			// The entry is added only after all its children have been handled, so values missing
			// from the feed stay at their defaults: null, or 0 for the position.
			videosParseados.add(videoActual);
		}
	};
	
	private final EndTextElementListener tituloListener = new EndTextElementListener() {
		@Override
		public void end(String body) {
			videoActual.setTitulo(body.trim());
		}
	};
	
	private final ElementListener linkAlVideoListener = new ElementListener() {
		@Override
		public void start(Attributes attributes) {
			videoActual.setUrl(attributes.getValue("url"));			
		}
		
		@Override
		public void end() {}
	};

	private final ElementListener linkAlThumbnailListener = new ElementListener() {
		@Override
		public void start(Attributes attributes) {
			if (!seParseoThumbnail) {
				try {
					videoActual.setThumbnailDesdeURL(attributes.getValue("url"));
				} catch(Exception e) {
					Log.e(LOG_TAG, "Error obteniendo el thumbnail.", e);
				}
				seParseoThumbnail = true;
			}
		}
		
		@Override
		public void end() {}
	};
	
	private final EndTextElementListener posicionEnPlaylistListener = new EndTextElementListener() {
		@Override
		public void end(String body) {
			// A position that is not a plain integer, including one with surrounding whitespace,
			// throws NumberFormatException; nothing here catches it, so it stops the whole parse.
			videoActual.setPosicionEnPlaylist(Integer.parseInt(body));
		}
	};
	
	private final EndTextElementListener fechaListener = new EndTextElementListener() {
		@Override
		public void end(String body) {
			// The quotes make T and Z literal text, so a body shaped like yyyy-MM-ddTHH:mm:ss.SSSZ
			// is read in the device's default time zone. A body without the milliseconds fails to
			// parse and leaves the date null.
			SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			try {
				videoActual.setFecha(df.parse(body));
			} catch (ParseException e) {
				Log.e(LOG_TAG, "Error parseando fecha del video");
			}
		}
	};
	
	public VideosParser() {
		// Listeners fire only at these exact paths, so a title directly under feed is ignored and
		// only entry titles reach tituloListener.
		RootElement rootAtom = new RootElement(ATOM_NAMESPACE, "feed");
		Element entryAtom = rootAtom.getChild(ATOM_NAMESPACE, "entry");

		entryAtom.setElementListener(videoListener);
		entryAtom.getChild(ATOM_NAMESPACE, "title").setEndTextElementListener(
				tituloListener);
		entryAtom.getChild(ATOM_NAMESPACE, "published")
				.setEndTextElementListener(fechaListener);
		
		Element media = entryAtom.getChild(MEDIA_NAMESPACE, "group");
		media.getChild(MEDIA_NAMESPACE, "player").setElementListener(
				linkAlVideoListener);
		media.getChild(MEDIA_NAMESPACE, "thumbnail").setElementListener(
				linkAlThumbnailListener);
		
		entryAtom.getChild(YT_NAMESPACE, "position").setEndTextElementListener(
				posicionEnPlaylistListener);

		handlerAtom = rootAtom.getContentHandler();
	}
	
	public List<YoutubeVideo> parsear(String feedDePlaylists) throws SAXException {
		// A fresh list per call keeps results from earlier calls intact. The listeners write to
		// this field, so one instance must not parse two feeds at the same time.
		videosParseados = new LinkedList<YoutubeVideo>();
		Xml.parse(feedDePlaylists, handlerAtom);
		
		Collections.sort(videosParseados, new ComparadorDeVideosPorFecha());
		
		return videosParseados;
	}
}
