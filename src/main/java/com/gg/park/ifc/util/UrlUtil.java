/*
 * Static HTTP helpers built on URLConnection that share no state. post sends one Java-serialized
 * object and reads a single string from an object stream in the reply. sendData writes a string
 * body as UTF-8 and returns the whole reply decoded as UTF-8, and doGet does the same read without
 * sending a body. Wherever a body is sent, it is written before getInputStream is called, because
 * asking for the input stream sends the request.
 */
package com.gg.park.ifc.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

public class UrlUtil
{
    /**
     * Writes the request with Java serialization and reads back one string with readUTF. A
     * RuntimeException is printed and rethrown; IOException propagates to the caller. The
     * connect timeout is 5000 ms.
     */
    public static String post(String interfaceUrl, Serializable requestObject)
            throws IOException, ClassNotFoundException
    {
        String result = "";
        InputStream is = null;
        ObjectInputStream ois = null;
        try
        {
            URL url = new URL(interfaceUrl);
            URLConnection connection = url.openConnection();
            connection.setDoInput(true);
            // Output must be enabled before getOutputStream is called; on an HTTP connection,
            // writing a body this way sends the request as POST.
            connection.setDoOutput(true);

            connection.setConnectTimeout(5000);
             
            OutputStream os = connection.getOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(requestObject);
            
            is = connection.getInputStream();
            // The reply must itself be an object stream: the ObjectInputStream constructor reads
            // the stream header at once, and readUTF then expects a string written with writeUTF.
            ois = new ObjectInputStream(is);
            result = ois.readUTF();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            if (is != null)
            {
                is.close();
                if (ois != null)
                {
                    ois.close();
                }
            }
        }
        return result;
    }
    /**
     * Writes xmlData as the request body and returns the full reply text; any failure while
     * reading is printed and rethrown.
     */
    public static String sendData(String url, String xmlData) throws Exception{                 
        URL uploadServlet = new URL(url);
        //3.2建立连接
        URLConnection servletConnection = uploadServlet.openConnection();
        //不用缓存
        servletConnection.setUseCaches(false);
        //设置为POST方式
        servletConnection.setDoOutput(true);
        servletConnection.setDoInput(true);
        //3.3传送数据
        BufferedOutputStream output = new BufferedOutputStream(servletConnection.getOutputStream());
        output.write(xmlData.getBytes("UTF-8"));
        // Closing the buffered stream flushes its bytes to the connection; without it, part of the
        // body could still be in the buffer when the reply is read.
        output.close();
        //3.4解析返回值
        // 读数据标志
        try (DataInputStream input = new DataInputStream(servletConnection.getInputStream()))
        {
              ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
              byte[] b = new byte[1024];
              int read;
              // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
              // never returns 0.
              while((read = input.read(b)) > 0)
              {
                byteOut.write(b,0,read);
              }
              // Decoding only after all chunks are collected keeps intact a multi-byte UTF-8
              // character that was split across two 1024-byte reads.
              byte[] data = byteOut.toByteArray();
              String dataString = new String(data, "UTF-8");
              
              return dataString;
        }catch(Exception e)
        {
              System.out.println("数据已经发送，但没有返回结果！");
              e.printStackTrace();
              throw e;
        }
    }
    
    
    public static String doGet(String url) throws Exception{                 
        URL uploadServlet = new URL(url);
        //3.2建立连接
        URLConnection servletConnection = uploadServlet.openConnection();
        //不用缓存
        servletConnection.setUseCaches(false);
        // With output disabled no body is written, so on an HTTP URL the request stays a GET;
        // reading and decoding then follow the same steps as sendData.
        servletConnection.setDoOutput(false);
        servletConnection.setDoInput(true);
        //3.4解析返回值
        // 读数据标志
        try (DataInputStream input = new DataInputStream(servletConnection.getInputStream()))
        {
              ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
              byte[] b = new byte[1024];
              int read;
              while((read = input.read(b)) > 0)
              {
                byteOut.write(b,0,read);
              }
              byte[] data = byteOut.toByteArray();
              String dataString = new String(data, "UTF-8");
              
              return dataString;
        }catch(Exception e)
        {
              System.out.println("数据已经发送，但没有返回结果！");
              e.printStackTrace();
              throw e;
        }
    }
}
