/*
 * Holds one playlist video's title, player URL, publish date, playlist position and thumbnail; the
 * parser fills these in through the setters.
 */
package ar.com.zenvavik.libertadores2013.miragoles;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class YoutubeVideo {
	private String titulo;
	private String url;
	private Date fecha;
	private int posicionEnPlaylist;
	private Drawable thumbnail;
	
	public String getTitulo() {
		return this.titulo;
	}
	
	public String getUrl() {
		return this.url;
	}
	
	public int getPosicionEnPlaylist() {
		return this.posicionEnPlaylist;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPosicionEnPlaylist(int posicionEnLaPlaylist) {
		this.posicionEnPlaylist = posicionEnLaPlaylist;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	/**
	 * Opens the URL and decodes the response into a Drawable on the calling thread. A bad URL or a
	 * failed connection throws before any stream exists, and the finally block closes the stream
	 * even when decoding fails.
	 */
	public void setThumbnailDesdeURL(String thumbnailUrl) throws MalformedURLException, IOException {
		InputStream content = (InputStream) new URL(thumbnailUrl).getContent();
		try {
			this.thumbnail = Drawable.createFromStream(content, "src");
		} finally {
			content.close();
		}
	}

	public Drawable getThumbnail() {
		return thumbnail;
	}
}
