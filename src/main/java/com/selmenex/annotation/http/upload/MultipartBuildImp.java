/*
 * Collects upload parts in insertion order through a fluent builder. Each put overload wraps its
 * argument in the matching part type (FileMultipart, ByteArrayMultipart, StreamMultipart or
 * StringMultipart), appends it and returns the same builder so calls chain. Instances come only
 * from build(), because the constructor is private. Repeated keys are kept as separate parts.
 */
package com.selmenex.annotation.http.upload;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class MultipartBuildImp implements IMultipartBuild {

    /**
     * Package-visible, so classes in this package can read or change it directly; the builder adds
     * no checks, and put(Multipart) accepts null.
     */
    ArrayList<Multipart> multiparts = new ArrayList<Multipart>();

    public static MultipartBuildImp build() {
        return new MultipartBuildImp();
    }

    private MultipartBuildImp( ) {
    }

    @Override
    public IMultipartBuild put(String key, File file) {
        multiparts.add(new FileMultipart(key, file));
        return this;
    }

    @Override
    public IMultipartBuild put(String key, String contentType, File file) {
        multiparts.add(new FileMultipart(key, contentType, file));
        return this;
    }

    @Override
    public IMultipartBuild put(String key, String fileName, String contentType, File file) {
        multiparts.add(new FileMultipart(key, fileName, contentType, file));
        return this;
    }

    @Override
    public IMultipartBuild put(String key, String fileName, String contentType, byte[] bytes) {
        multiparts.add(new ByteArrayMultipart(key, fileName, contentType, bytes));
        return this;
    }

    @Override
    public IMultipartBuild put(String key, String contentType, byte[] bytes) {
        multiparts.add(new ByteArrayMultipart(key, contentType, bytes));
        return this;
    }

    @Override
    public IMultipartBuild put(String key, byte[] bytes) {
        multiparts.add(new ByteArrayMultipart(key, bytes));
        return this;
    }

    @Override
    public IMultipartBuild put(String key, InputStream inputStream) {
        multiparts.add(new StreamMultipart(key, inputStream));
        return this;
    }

    @Override
    public IMultipartBuild put(String key, String contentType, InputStream inputStream) {
        multiparts.add(new StreamMultipart(key, contentType, inputStream));
        return this;
    }

    @Override
    public IMultipartBuild put(String key, String fileName, String contentType, InputStream inputStream) {
        multiparts.add(new StreamMultipart(key, fileName, contentType, inputStream));
        return this;
    }

    @Override
    public IMultipartBuild put(String key, String value) {
        multiparts.add(new StringMultipart(key, value));
        return this;
    }

    @Override
    public IMultipartBuild put(Multipart multipart) {
        multiparts.add(multipart);
        return this;
    }

    @Override
    public ArrayList<Multipart> list() {
        // Returns the backing list itself, so later puts appear in it and changes made through it
        // change the builder.
        return multiparts;
    }

    @Override
    public Multipart[] toArray() {
        // Builds a new array on each call; puts made afterwards do not affect an array already
        // returned.
        return multiparts.toArray(new Multipart[multiparts.size()]);
    }

}
