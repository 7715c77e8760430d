package com.qr.qrts.data.entity;

parcelable Book;
